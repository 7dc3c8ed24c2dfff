/*
 * A common settings list with three entries: a switch for telephone receiver mode, an action that
 * resets push tags, and an action that clears cached media and files. initViews builds the rows,
 * initListeners routes clicks by comparing each row's title with string resources, and initData
 * starts a background count of the cache folders whose size is written into the list. Clearing
 * asks for confirmation, deletes the same folders on an io thread and then shows 0B. Both
 * background jobs keep their Disposable so that onDestroyView can stop them.
 */
package cn.brimetec.chat.kit.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.GeneralEntity;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.other.adapter.GeneralAdapter;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.wildfirechat.push.PushManager;
import cn.wildfirechat.remote.ChatManager;
import app.core.AppConfig;
import app.core.UserSession;
import app.binding.FeedbackFragmentBinding;

import com.lqr.picker.utils.FileSizeUtils;
import com.lqr.picker.utils.FileUtils;
import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StorageConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Document：通用设置
 */
public class CommonSettingFragment extends BaseFragment {
    private FeedbackFragmentBinding binding;
    private GeneralAdapter adapter;
    /**
     * Mirrors the stored telephone_receiver_model flag. It is read in initViews and compared in
     * setTelephoneReceiverMode, so an unchanged value writes nothing.
     */
    private boolean telephoneReceiverMode;
    //缓存大小
    private String cacheSize;
    /**
     * Each of these is set in onSubscribe by its job and disposed and nulled in onDestroyView.
     */
    private Disposable cacheSizeDisposable;
    private Disposable clearCacheDisposable;

    private void clearCache() {
        final File cacheDir = getContext().getCacheDir();

        Observable<Boolean> observable = new Observable<Boolean>() {
            @Override
            protected void subscribeActual(Observer<? super Boolean> observer) {

                // The four StorageConfig folders cleared here, plus the app cache folder below,
                // are the same five whose sizes calculateCacheSize adds up.
                FileUtils.clearDirectory(new File(StorageConfig.videoDir), null);
                FileUtils.clearDirectory(new File(StorageConfig.audioDir), null);
                FileUtils.clearDirectory(new File(StorageConfig.imageDir), null);
                FileUtils.clearDirectory(new File(StorageConfig.fileDir), null);
                // The cache directory is read before the background work starts, so the work does
                // not depend on the fragment still being attached when it runs.
                FileUtils.clearDirectory(cacheDir, null);

                // One true value is emitted and then completion; the success toast and the 0B text
                // come from onNext.
                observer.onNext(true);
                observer.onComplete();
            }
        };

        // The work runs on the io scheduler and the results arrive on the main thread, where the
        // toast and the adapter update are made.
        observable.subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        clearCacheDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean result) {
                        showToast(R.string.clear_cache_success);
                        // Set to exactly "0B" so that showCacheDialog treats a second tap as
                        // nothing to clear.
                        cacheSize = "0" + "B";
                        // This is the same updateDesc call that calculateCacheSize makes, so both
                        // write the size to the same place.
                        adapter.updateDesc(2, 2, cacheSize);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(R.string.clear_cache_failure);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Disposes only a live subscription and then drops the reference, so calling it twice does
     * nothing more.
     */
    private void disposeClearCacheDisposable() {
        if (clearCacheDisposable != null) {
            if (!clearCacheDisposable.isDisposed()) clearCacheDisposable.dispose();
            clearCacheDisposable = null;
        }
    }

    private void disposeCacheSizeDisposable() {
        if (cacheSizeDisposable != null) {
            if (!cacheSizeDisposable.isDisposed()) cacheSizeDisposable.dispose();
            cacheSizeDisposable = null;
        }
    }

    /**
     * Sums the byte sizes of the four StorageConfig folders and the app cache folder on an io
     * thread, then formats the total. For example, folders of 1000 and 2000 bytes plus three empty
     * ones give 3000 before formatting.
     */
    private void calculateCacheSize() {
        final File cacheDir = getContext().getCacheDir();
        Observable<String> observable = new Observable<String>() {
            @Override
            protected void subscribeActual(Observer<? super String> observer) {
                Long videoFileSize = FileSizeUtils.getFileSize(new File(StorageConfig.videoDir));
                Long audioFileSize = FileSizeUtils.getFileSize(new File(StorageConfig.audioDir));
                Long imageFileSize = FileSizeUtils.getFileSize(new File(StorageConfig.imageDir));
                Long fileSize = FileSizeUtils.getFileSize(new File(StorageConfig.fileDir));
                Long cacheSize = FileSizeUtils.getFileSize(cacheDir);
                String formatSize = FileSizeUtils.formatFileSize(videoFileSize + audioFileSize + imageFileSize + fileSize + cacheSize);
                observer.onNext(formatSize);
                observer.onComplete();
            }
        };

        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        cacheSizeDisposable = d;
                    }

                    @Override
                    public void onNext(String size) {
                        // Stored so that the confirm dialog can show the size and can tell whether
                        // anything is left to clear.
                        cacheSize = size;
                        adapter.updateDesc(2, 2, cacheSize);
                    }

                    // If the count fails before any value arrives, cacheSize stays null, and
                    // showCacheDialog then treats the cache as having nothing to clear.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Rows are matched by title text, not position, so these titles must match the ones initViews
     * sets from the same resources. For the switch row, data.isChecked is passed on as the
     * requested state.
     */
    private void onItemClick(int pos, View view, int btnId, GeneralEntity data) {
        if (getString(R.string.telephone_receiver_mode).equals(data.getTitle())) {
            setTelephoneReceiverMode(data.isChecked);
        } else if (getString(R.string.repair_account).equals(data.getTitle())) {
            repairAccount();
        } else if (getString(R.string.clear_cache).equals(data.getTitle())) {
            //清理缓存
            showCacheDialog();
        }
    }

    private void onCacheDialogAction(View view, int viewId, int position, Object object) {
        // Only the dialog action with id 1 clears the cache; any other id does nothing.
        if (viewId == 1) {
            clearCache();
        }
    }

    private void setTelephoneReceiverMode(boolean isChecked) {
        // Writes only on a real change. apply() saves in the background, and
        // AppConfig.faceVerifying is set to the same value.
        if (telephoneReceiverMode != isChecked) {
            getContext().getSharedPreferences("config_setting", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("telephone_receiver_model", isChecked)
                    .apply();
            telephoneReceiverMode = isChecked;
            AppConfig.faceVerifying = telephoneReceiverMode;
        }
    }

    //修复账号
    private void repairAccount() {
        // Tags are cleared first and set again only when the local user has a phone; with an empty
        // phone no tags are set, but the toast still appears.
        PushManager.clearTags(getContext());
        UserViewModel viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        UserInfoResult result = viewModel.getLocalUserInfo();
        // The three new tags are the chat user id, the phone and the session token, in that order.
        if (!TextUtils.isEmpty(result.getPhone()))
            PushManager.setTags(getContext(), new String[]{ChatManager.Instance().getUserId(), result.getPhone(), UserSession.getInstance().getToken()});
        showToastMessage("修复完成");
    }

    private void showCacheDialog() {
        // Null means no count has arrived, and "0B" means the folders were just cleared; in both
        // cases no dialog is shown.
        if (cacheSize == null || cacheSize.equals("0B")) {
            showToast(R.string.no_cache_to_clear);
            return;
        }

        // The message shows the current size through clear_cache_confirm, and the dialog's click
        // goes to onCacheDialogAction.
        DialogHelper.showCustomDialogDefault(
                getContext(), false,
                getString(R.string.clear_cache), getString(R.string.clear_cache_confirm, cacheSize),
                null, null,
                Gravity.CENTER, null, 0,
                (view, viewId, position, object) -> onCacheDialogAction(view, viewId, position, object)
        );
    }

    @Override
    protected void initData() {
        // onNext of this count writes into the adapter, so the adapter must already exist when the
        // count finishes.
        calculateCacheSize();
    }

    @Override
    protected void initListeners() {
        // Needs the adapter created in initViews.
        adapter.setOnItemClickListener((pos, view, btnId, data) -> onItemClick(pos, view, btnId, data));
    }

    @Override
    protected void initViews(View view) {
        adapter = new GeneralAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);

        int[] textArray = {R.string.telephone_receiver_mode, R.string.repair_account, R.string.clear_cache};
        int dividerLeftMargin = ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.divider_left_margin);

        // Rows follow the order of textArray: index 0 becomes the switch, and indices 1 and 2
        // become plain rows with the more icon.
        List<GeneralEntity> list = new ArrayList<>(3);
        for (int a = 0; a < textArray.length; a++) {
            GeneralEntity entity = new GeneralEntity<>();

            if (a == 0) {
                entity.setBusType("switch");
                // The switch's starting state and the telephoneReceiverMode field both come from
                // the same stored flag, which defaults to false.
                telephoneReceiverMode = getContext()
                        .getSharedPreferences("config_setting", Context.MODE_PRIVATE)
                        .getBoolean("telephone_receiver_model", false);
                entity.isChecked = telephoneReceiverMode;
            } else {
                entity.setBusType("Item");
                entity.setSubImageRes(R.drawable.ic_item_more);
            }

            entity.setTitle(getString(textArray[a]));

            entity.divider_left_margin = dividerLeftMargin;
            entity.showTopGap = true;
            entity.shapeType = 0;

            list.add(entity);
        }

        adapter.setData(list);

    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FeedbackFragmentBinding.inflateWithParent(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both background jobs, so their main thread callbacks do not touch the adapter or
        // show toasts after the view is gone.
        disposeCacheSizeDisposable();
        disposeClearCacheDisposable();
    }
}
