/*
 * Contact-picking screen: the base class shows the full contact list, and a horizontal strip above
 * it holds the contacts picked so far. Focusing the search box swaps a child SearchFragment into a
 * container, and text typed there is forwarded to it. Picks go through the activity-scoped
 * PickViewModel. An observer on its contact-check LiveData refreshes the main list row, closes
 * search, and adds the contact to or removes it from the strip. After each pick the empty hint and
 * the search hint are recomputed from the strip's item count. Subclasses supply the contacts in
 * loadData, which initData calls last, once both adapters exist.
 */
package cn.brimetec.chat.kit.contact.pick;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.BaseContactFragment;
import cn.brimetec.chat.kit.contact.BaseContactsAdapter;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.widget.QuickIndexBar;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import cn.brimetec.chat.kit.widget.softkeyboard.KeyboardUtils;

import com.lqr.picker.utils.ScreenHelper;

public abstract class PickContactFragment extends BaseContactFragment implements QuickIndexBar.OnLetterUpdateListener {

    protected RecyclerView recyclerView2;
    protected View emptyView;
    protected PickContactAdapter adapter2;

    protected PickViewModel viewModel;

    private EditText searchInput;
    private FrameLayout searchContainer;

    private SearchFragment searchFragment;

    private boolean searchVisible = false;

    // Spacing between picked items, none after the last one
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With 3 picked items, positions 0 and 1 get a 4dp right gap and position 2 gets 0, so
            // the strip has no trailing gap.
            if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                outRect.right = ScreenHelper.dp2px(parent.getContext(), 4.0F);
            } else {
                outRect.right = 0;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_pick_fragment;
    }

    @Override
    public void onContactClick(ContactItem contact) {
        // Clicks on contacts that are not checkable are ignored; PickUserViewHolder shows those
        // rows as checked and disabled.
        if (contact.isCheckable()) {
            // Asks the view model to flip the contact's state. A false return means the pick was
            // refused, and only a toast is shown here.
            boolean allowed = viewModel.checkContact(contact, !contact.isChecked());
            if (!allowed) {
                showToast("选人超限");
            }
        }
    }

    @Override
    public BaseContactsAdapter createAdapter() {
        // onUserSelected casts this adapter to PickSelectionHandler, so an override must still
        // return that type.
        return new PickSelectionHandler(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        recyclerView2 = view.findViewById(R.id.picked_user_recycler_view);
        searchInput = view.findViewById(R.id.search_edit_text);
        searchContainer = view.findViewById(R.id.search_frame_layout);
        this.emptyView = view.findViewById(R.id.hint_view);
    }

    @Override
    protected void initData() {
        initEditorAction();
        initRecyclerView();
        // The strip adapter needs viewModel, which onCreate sets, and it must exist before
        // loadData runs and before any pick reaches toggleSelection.
        adapter2 = createPickAdapter();
        recyclerView2.setAdapter(adapter2);
        loadData();
    }

    protected void initRecyclerView() {
        // Horizontal, not reversed: picked contacts run left to right in the order the adapter
        // holds them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.addItemDecoration(new SpaceItemDecoration());
    }

    @Override
    protected void setListeners() {
        // Focus alone decides whether the search panel is shown, and every text change re-runs or
        // resets the search.
        searchInput.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                search(content);
            }
        });
    }

    private void initEditorAction() {
        searchInput.setOnEditorActionListener((v, keyCode, event) -> onEditorAction(v, keyCode, event));
    }

    private boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
        // A blank key returns false so the keyboard's default action still runs. Otherwise the
        // trimmed key is searched, the keyboard is hidden and the event is consumed.
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
            String key = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            search(key);
            hideKeyboard();
            return true;
        }
        return false;
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        // Focus callbacks can still arrive during teardown; once the base class reports the view
        // destroyed, no transaction or view update is attempted.
        if (isViewDestroyed()) {
            return;
        }
        if (hasFocus) {
            showSearch();
        } else {
            hideSearch();
        }
        // The empty hint is hidden while the box has focus, and on losing focus it is shown again
        // only if the strip is empty.
        updateEmptyView(hasFocus);
    }

    /**
     * Kept in a field so onDestroy can remove the same instance that onCreate registered with
     * observeForever.
     */
    private final Observer<ContactItem> selectionObserver = item -> onUserSelected(item);

    private void onUserSelected(ContactItem contact) {
        ((PickSelectionHandler) this.adapter).updateContactStatus(contact);
        hideSearch();
        toggleSelection(contact);
    }

    private void toggleSelection(ContactItem contact) {
        // Reads the flag after the view model changed it: a checked contact is added to the strip,
        // an unchecked one is removed.
        if (contact.isChecked()) {
            adapter2.addContact(contact);
        } else {
            adapter2.removeContact(contact);
        }
        updateEmptyView(false);
        updateSearchHint();
    }

    private void search(String s) {
        // searchFragment is created on first focus, so text changes before that are dropped.
        if (searchFragment == null) {
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            searchFragment.search(s);
        } else {
            // An empty string resets results instead of searching; this also runs when hideSearch
            // clears the box.
            searchFragment.reset();
        }
    }

    private void showSearch() {
        // One instance is reused; replace attaches it again each time search reopens.
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            searchFragment.setPickContactFragment(this);
        }

        searchContainer.setVisibility(View.VISIBLE);

        getChildFragmentManager().beginTransaction()
            .replace(R.id.search_frame_layout, searchFragment)
            .commit();

        searchVisible = true;
    }

    public void hideSearch() {
        // onUserSelected calls this even when the pick came from the main list, so without this
        // flag a fragment that was never added would be removed.
        if (!searchVisible) {
            return;
        }
        // Emptying the box fires the text watcher, which resets the search results before the
        // fragment is removed.
        searchInput.setText("");
        searchInput.clearFocus();

        searchContainer.setVisibility(View.GONE);

        getChildFragmentManager().beginTransaction()
            .remove(searchFragment)
            .commit();

        searchVisible = false;
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(getContext(), searchInput);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so any fragment that asks the same activity's provider gets this
        // instance.
        viewModel = new ViewModelProvider(requireActivity()).get(PickViewModel.class);
        // Not tied to a lifecycle, so it keeps receiving changes until onDestroy removes it.
        viewModel.getContactCheckLiveData().observeForever(selectionObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.getContactCheckLiveData().removeObserver(selectionObserver);
        }
    }

    protected PickContactAdapter createPickAdapter() {
        return new PickContactAdapter(this, viewModel);
    }

    protected void updateSearchHint() {
        // No hint while nothing is picked; once the strip holds at least one contact, the box
        // shows a search hint.
        if (adapter2.getItemCount() == 0) {
            searchInput.setHint("");
        } else {
            searchInput.setHint("搜索");
        }
    }

    protected void updateEmptyView(boolean isSearching) {
        // Example: 0 picked and not searching shows the hint; 2 picked, or search focused, hides
        // it.
        if (adapter2.getItemCount() == 0 && !isSearching) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Called at the end of initData, after both adapters and the strip's layout are in place.
     */
    protected abstract void loadData();
}
