/*
 * Footer row that shows how many contacts the adapter holds. It ignores the footer object and
 * reads adapter.getDataCount() at bind time, so the count is only as fresh as the last bind.
 */
package cn.brimetec.chat.kit.contact.addfriend.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.addfriend.AddFriendAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupFooter;

public class ContactCountViewHolder extends AbstractContactViewHolder<ContactGroupFooter> {
    TextView countView;

    public ContactCountViewHolder(Fragment fragment, AddFriendAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        countView = itemView.findViewById(R.id.countTextView);
    }

    @Override
    public void bindData(ContactGroupFooter footer) {
        int count = adapter.getDataCount();
        // Zero shows a no-contacts text instead of a number; otherwise, for example, a count of 3
        // shows 3 followed by the contacts suffix.
        if (count == 0) {
            countView.setText("没有联系人");
        } else {
            countView.setText(count + "位联系人");
        }
    }
}
