package cn.brimetec.chat.kit.search;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Searches the sources one after the other on a worker thread and hands each source's result to
 * {@link #getResultLiveData()} on the main thread, every one of them (an empty result too). A new
 * search drops the results still to come of the one before.
 */
public class SearchViewModel extends ViewModel {
    private final MutableLiveData<SearchResult> resultLiveData = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int searchId;

    public LiveData<SearchResult> getResultLiveData() {
        return resultLiveData;
    }

    public void search(String keyword, List<? extends SearchFragment> modules) {
        int id = ++searchId;
        List<SearchFragment> sources = new ArrayList<>(modules);
        executor.execute(() -> {
            for (SearchFragment module : sources) {
                if (id != searchId) {
                    return;
                }
                List items = module.search(keyword);
                SearchResult result = new SearchResult(module, keyword, items == null ? new ArrayList() : items);
                mainHandler.post(() -> {
                    if (id == searchId) {
                        resultLiveData.setValue(result);
                    }
                });
            }
        });
    }

    /** Drops the results still to come. */
    public void cancel() {
        searchId++;
    }

    @Override
    protected void onCleared() {
        cancel();
        executor.shutdown();
    }
}
