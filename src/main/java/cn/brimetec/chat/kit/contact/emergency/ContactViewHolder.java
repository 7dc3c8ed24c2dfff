/*
 * Holds the name, relation and mobile text views of one emergency-contact row and fills them from
 * an EmergencyContact; the views are looked up once in the constructor, so bind only sets text.
 */
package cn.brimetec.chat.kit.contact.emergency;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.EmergencyContact;
import cn.brimetec.chat.kit.utils.StringUtils;

public class ContactViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    TextView relationView;
    TextView mobileView;

    public ContactViewHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.Tj);
        relationView = itemView.findViewById(R.id.j8);
        mobileView = itemView.findViewById(R.id.cm);
    }

    /**
     * Each field passes through StringUtils.trimOrEmpty before display, so the row shows the
     * cleaned value rather than the raw server string.
     */
    public void bind(EmergencyContact contact) {
        String name = StringUtils.trimOrEmpty(contact.getName());
        String relation = StringUtils.trimOrEmpty(contact.getRelation());
        String mobile = StringUtils.trimOrEmpty(contact.getMobile());
        nameView.setText(name);
        relationView.setText(relation);
        mobileView.setText(mobile);
    }
}
