/*
 * Hosts an alphabetical contact list in a RecyclerView with an optional letter index bar beside
 * it, as a base that subclasses extend. Arguments are read in onCreate, and bindViews then builds
 * the adapter through createAdapter, letting the addHeaders and addFooters hooks register extra
 * rows before the adapter is attached. Touching a letter on the index bar shows the letter in a
 * hint view and scrolls the list. Subclasses take contact and header clicks by overriding the
 * empty listener methods.
 */
package cn.brimetec.chat.kit.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.model.ContactGroupHeader;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.viewholder.footer.BaseFooterViewHolder;
import cn.brimetec.chat.kit.contact.viewholder.header.BaseHeaderViewHolder;
import cn.brimetec.chat.kit.widget.ProgressFragment;
import cn.brimetec.chat.kit.widget.QuickIndexBar;

import java.util.List;

public abstract class BaseContactFragment extends ProgressFragment implements QuickIndexBar.OnLetterUpdateListener,
    BaseContactsAdapter.OnContactClickListener, BaseContactsAdapter.OnHeaderClickListener, BaseContactsAdapter.OnAdapterEventListener {
    /**
     * The list view, adapter and layout manager are built together in setupList. onLetterUpdate
     * relies on layoutManager and adapter being set, so scrolling only works once bindViews has
     * run.
     */
    private RecyclerView recyclerView;
    protected BaseContactsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private QuickIndexBar quickIndexBar;
    private TextView letterHint;
    /**
     * Set through setQuickIndexVisible. If it is set before the views exist, setupList applies it
     * later.
     */
    private boolean quickIndexVisible;
    /**
     * Holds the same text as the literal key that onCreate reads, so callers can use this constant
     * to fill the argument.
     */
    public static String FILTER_USER_LIST_KEY = "filterUserList";
    protected boolean transparent;
    protected boolean pickMode;
    protected List<String> filterUserList;

    /**
     * A missing argument bundle leaves both flags false and filterUserList null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            transparent = arguments.getBoolean("Transparent", false);
            pickMode = arguments.getBoolean("pick", false);
            filterUserList = arguments.getStringArrayList("filterUserList");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected void bindViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.contact_list_recycler_view);

        quickIndexBar = (QuickIndexBar) v.findViewById(R.id.quick_index_bar);
        letterHint = (TextView) v.findViewById(R.id.index_letter_text);

        setupList();
    }

    /**
     * Listeners and modes are applied before the header and footer hooks run, and all of them run
     * before setAdapter. Rows added by a subclass are therefore present on the first layout.
     */
    private void setupList() {
        adapter = createAdapter();
        adapter.setTransparent(transparent);
        adapter.setOnContactClickListener(this);
        adapter.setOnHeaderClickListener(this);
        adapter.setOnAdapterEventListener(this);
        // Pick mode and normal mode are opposites, so the adapter gets the negation of the "pick"
        // argument.
        adapter.setNormalMode(!pickMode);
        addHeaders();
        addFooters();
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);

        if (quickIndexVisible) {
            quickIndexBar.setVisibility(View.VISIBLE);
            quickIndexBar.setOnLetterUpdateListener(this);
        } else {
            quickIndexBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onListScrolled(int x) {

    }

    protected void addFooterItem(Class<? extends BaseFooterViewHolder> cls, int viewId, ContactGroupFooter group) {
        adapter.addFooterViewHolder(cls, viewId, group);
    }

    protected void addHeaderItem(Class<? extends BaseHeaderViewHolder> cls, int viewId, ContactGroupHeader group) {
        adapter.addHeaderViewHolder(cls, viewId, group);
    }

    public void addFooters() {

    }

    public void addHeaders() {

    }

    /**
     * Assigns the field as well as returning the adapter. setupList stores the returned value in
     * the same field, so a subclass override only needs to return its adapter.
     */
    protected BaseContactsAdapter createAdapter() {
        adapter = new BaseContactsAdapter(this);
        return adapter;
    }

    /**
     * Before bindViews, quickIndexBar is null, so only the flag is stored. After that, the bar is
     * updated at once and any letter hint still showing is hidden.
     */
    public void setQuickIndexVisible(boolean visible) {
        quickIndexVisible = visible;
        if (quickIndexBar != null) {
            letterHint.setVisibility(View.GONE);
            quickIndexBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            quickIndexBar.setOnLetterUpdateListener(this);
            quickIndexBar.invalidate();
        }
    }

    @Override
    public void onLetterUpdate(String letter) {
        letterHint.setVisibility(View.VISIBLE);
        letterHint.setText(letter);
        List<ContactItem> list = adapter.getContacts();
        if (list == null || list.isEmpty())
            return;
        if ("↑".equalsIgnoreCase(letter)) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if ("☆".equalsIgnoreCase(letter)) {
            layoutManager.scrollToPositionWithOffset(adapter.getHeaderCount(), 0);
        } else {
            if ("#".equalsIgnoreCase(letter)) {
                for (int i = 0; i < list.size(); i++) {
                    ContactItem item = list.get(i);
                    if (item.getCategory().equals("#")) {
                        // Contact indices are offset by the header count because header rows come
                        // before the contacts in the adapter.
                        layoutManager.scrollToPositionWithOffset(i + adapter.getHeaderCount(), 0);
                        return;
                    }
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCategory().compareTo(letter) >= 0) {
                        layoutManager.scrollToPositionWithOffset(i + adapter.getHeaderCount(), 0);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void hideLetterHint() {
        letterHint.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderClick(BaseHeaderViewHolder holder) {

    }

    @Override
    public void onContactClick(ContactItem contactItem) {

    }
}
