/*
 * Base screen for a contact list with an alphabetic quick index. initView finds the list, index
 * bar and letter hint, then setupList builds the adapter, makes this fragment its item, header and
 * footer listener, runs the subclass hooks and attaches a vertical layout manager. Dragging on the
 * index bar calls onLetterUpdate, which turns the letter into an adapter position offset by the
 * header rows and scrolls there; releasing hides the hint. Subclasses add rows through
 * createAdapter, the two add methods and the empty click handlers.
 */
package cn.brimetec.chat.kit.contact.addfriend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.addfriend.viewholder.AbstractContactViewHolder;
import cn.brimetec.chat.kit.contact.addfriend.viewholder.AbstractFriendViewHolder;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;
import cn.brimetec.chat.kit.contact.model.ContactGroupHeader;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.widget.QuickIndexBar;

import java.util.List;

import addressbook.ContactWrapper;

public abstract class AddFriendBaseFragment extends BaseFragment implements QuickIndexBar.OnLetterUpdateListener, AddFriendAdapter.OnItemClickListener, AddFriendAdapter.OnHeaderClickListener, AddFriendAdapter.OnFooterClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private QuickIndexBar quickIndexBar;
    private TextView letterHint;
    /**
     * Whether the index bar is shown. setupList reads it, so a value set through
     * setQuickIndexVisible before the view exists takes effect when the list is built.
     */
    private boolean showQuickIndex;

    /**
     * Shared with subclasses and null until setupList runs, so the add methods and onLetterUpdate
     * need initView to have run first.
     */
    protected AddFriendAdapter adapter;

    /**
     * The listeners and the setupListeners and setupHeaders hooks run before the adapter is
     * attached, so headers added there are in place for the first layout. layoutManager is kept in
     * a field because onLetterUpdate scrolls through it.
     */
    private void setupList() {
        adapter = createAdapter();
        adapter.setItemClickListener(this);
        adapter.setHeaderClickListener(this);
        adapter.setFooterClickListener(this);

        setupListeners();
        setupHeaders();

        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getHostContext());
        recyclerView.setLayoutManager(layoutManager);

        if (showQuickIndex) {
            quickIndexBar.setVisibility(View.VISIBLE);
            quickIndexBar.setOnLetterUpdateListener(this);
        } else {
            quickIndexBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        quickIndexBar = (QuickIndexBar) view.findViewById(R.id.quickIndexBar);
        letterHint = (TextView) view.findViewById(R.id.indexLetterTextView);

        setupList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_friend;
    }

    @Override
    public void onItemClick(int position, ContactWrapper contactWrapper) {

    }

    @Override
    public void onFooterClick(int position) {

    }

    /**
     * Hands the holder class, layout and footer model straight to the adapter's addFooter.
     */
    protected void addViewHolder(Class<? extends AbstractContactViewHolder> holderClass, int layoutRes, ContactGroupFooter footer) {
        adapter.addFooter(holderClass, layoutRes, footer);
    }

    /**
     * Hands the holder class, layout and header model to the adapter's addHeader.
     */
    protected void addEmptyViewHolder(Class<? extends AbstractFriendViewHolder> holderClass, int layoutRes, ContactGroupHeader header) {
        adapter.addHeader(holderClass, layoutRes, header);
    }

    public void setupHeaders() {
    }

    /** Runs after the list views are set up; nothing by default. */
    protected void afterInitView() {
    }

    public void setupListeners() {
    }

    /**
     * Builds the default adapter with this fragment. The field is also assigned here, besides in
     * setupList, so an override only has to return its adapter.
     */
    protected AddFriendAdapter createAdapter() {
        adapter = new AddFriendAdapter(this);
        return adapter;
    }

    /**
     * When the view exists the bar is updated at once; before that only the flag is stored and
     * setupList applies it. The listener is set even when hiding, so a later show needs no
     * rewiring.
     */
    public void setQuickIndexVisible(boolean visible) {
        showQuickIndex = visible;
        if (quickIndexBar != null) {
            quickIndexBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            quickIndexBar.setOnLetterUpdateListener(this);
            quickIndexBar.invalidate();
        }
    }

    @Override
    public void onLetterUpdate(String letter) {
        // The hint shows the letter before the empty check, so it appears even when there is
        // nothing to scroll to; onLetterCancel hides it again.
        letterHint.setVisibility(View.VISIBLE);
        letterHint.setText(letter);

        List<ContactWrapper> contacts = adapter.getContacts();
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        // "↑" jumps to the very top, "☆" to the first contact after the headers
        if ("↑".equalsIgnoreCase(letter)) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        } else if ("☆".equalsIgnoreCase(letter)) {
            layoutManager.scrollToPositionWithOffset(adapter.getHeaderCount(), 0);
        } else if ("#".equalsIgnoreCase(letter)) {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getIndexLetter().equals("#")) {
                    layoutManager.scrollToPositionWithOffset(adapter.getHeaderCount() + i, 0);
                    return;
                }
            }
        } else {
            // Any other letter lands on the first contact, in list order, whose index letter
            // compares equal to or after it. With letters A, C, D, two header rows and "B", i is 1
            // and the scroll goes to position 3. If every letter sorts before it, nothing scrolls.
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getIndexLetter().compareTo(letter) >= 0) {
                    layoutManager.scrollToPositionWithOffset(i + adapter.getHeaderCount(), 0);
                    return;
                }
            }
        }
    }

    @Override
    public void onLetterCancel() {
        letterHint.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderClick(AbstractFriendViewHolder holder) {

    }
}
