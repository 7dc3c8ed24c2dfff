package cn.brimetec.chat.kit.contact.group.viewholder;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.group.ContactGroupAdapter;
import cn.brimetec.chat.kit.contact.model.ContactGroupItem;

/**
 * A contact group row with a check box, for picking the groups a user belongs to. Groups that
 * cannot be changed show a disabled box.
 */
public class CheckableContactViewHolder extends ContactGroupViewHolder {
    private final CheckBox checkBox;

    public CheckableContactViewHolder(Fragment fragment, ContactGroupAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        checkBox = itemView.findViewById(R.id.checkbox);
        itemView.findViewById(R.id.item_move).setVisibility(View.GONE);
    }

    @Override
    public void onBind(ContactGroupItem item) {
        super.onBind(item);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setEnabled(item.isCheckable());
        checkBox.setChecked(item.isChecked());
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
