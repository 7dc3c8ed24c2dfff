package cn.brimetec.chat.kit.conversation.receipt;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.wildfirechat.message.Message2;
import cn.wildfirechat.model.GroupInfo;

/**
 * Who in the group has read a message ("message" extra, of the "groupInfo" group) and who has
 * not, on two tabs that show their counts.
 */
public class GroupMessageReceiptActivity extends BaseActivity {
    private GroupInfo groupInfo;
    private Message2 message;
    private RadioButton unreadTab;
    private RadioButton readTab;
    private GroupReceiptFragment unreadFragment;
    private GroupReceiptFragment readFragment;

    @Override
    protected boolean readIntent() {
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        message = getIntent().getParcelableExtra("message");
        return groupInfo != null && message != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_message_receipt_activity;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.receipt_title);
        unreadTab = findViewById(R.id.unreadTab);
        readTab = findViewById(R.id.readTab);
        unreadTab.setText(getString(R.string.receipt_unread_count, 0));
        readTab.setText(getString(R.string.receipt_read_count, 0));
    }

    @Override
    protected void initData() {
        unreadFragment = (GroupReceiptFragment) getSupportFragmentManager().findFragmentByTag("unread");
        readFragment = (GroupReceiptFragment) getSupportFragmentManager().findFragmentByTag("read");
        if (unreadFragment == null || readFragment == null) {
            unreadFragment = GroupReceiptFragment.newInstance(groupInfo, message, true);
            readFragment = GroupReceiptFragment.newInstance(groupInfo, message, false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.receiptContainer, unreadFragment, "unread")
                    .add(R.id.receiptContainer, readFragment, "read")
                    .hide(readFragment)
                    .commit();
        }
        RadioGroup tabGroup = findViewById(R.id.receiptTabGroup);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            boolean unread = checkedId == R.id.unreadTab;
            getSupportFragmentManager().beginTransaction()
                    .show(unread ? unreadFragment : readFragment)
                    .hide(unread ? readFragment : unreadFragment)
                    .commit();
        });
    }

    /** Shows how many members have not read (unread) or have read the message. */
    public void showReceiptCount(boolean unread, int count) {
        if (unread) {
            unreadTab.setText(getString(R.string.receipt_unread_count, count));
        } else {
            readTab.setText(getString(R.string.receipt_read_count, count));
        }
    }
}
