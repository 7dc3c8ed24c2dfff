/*
 * Contact row for picking: after the base contact binding, it shows a checkbox that mirrors the
 * contact's checked state.
 */
package cn.brimetec.chat.kit.contact.pick.viewholder;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.ContactItem;
import cn.brimetec.chat.kit.contact.pick.PickSelectionHandler;
import cn.brimetec.chat.kit.contact.viewholder.ContactViewHolder;

public class PickUserViewHolder extends ContactViewHolder {
    CheckBox checkBox;

    public PickUserViewHolder(Fragment fragment, PickSelectionHandler contactHandler, View itemView) {
        super(fragment, contactHandler, itemView);
        this.checkBox = itemView.findViewById(R.id.checkbox);
    }

    @Override
    public void bind(ContactItem contact) {
        super.bind(contact);
        checkBox.setVisibility(View.VISIBLE);
        // Contacts that cannot be toggled always show as checked and disabled, whatever their own
        // checked flag says.
        if (!contact.isCheckable()) {
            checkBox.setEnabled(false);
            checkBox.setChecked(true);
        } else {
            checkBox.setEnabled(true);
            checkBox.setChecked(contact.isChecked());
        }

        // Repeats the enabled state both branches already set; in every case it ends equal to
        // isCheckable.
        checkBox.setEnabled(contact.isCheckable());
    }

    /**
     * Changes only the box shown on screen; the ContactItem's flag is not touched.
     */
    public void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }
}
