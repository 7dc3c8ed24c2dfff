/*
 * Binds one address row: the address with its label, and a contact line of name, sex text and
 * mobile. The label has to follow the address text. A posted check therefore detects whether the
 * address wrapped and, if it did, moves the remainder and the label to a second pair of views.
 */
package cn.brimetec.chat.kit.user.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AddressEntity;
import cn.brimetec.chat.kit.utils.StringUtils;

public class AddressViewHolder extends RecyclerView.ViewHolder {

    TextView addressText;
    TextView labelText;
    TextView splitText;
    TextView splitLabelText;
    TextView contactText;
    ImageView iconView;
    private Runnable splitTask;

    public AddressViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View v) {
        addressText = v.findViewById(R.id.addressText);
        labelText = v.findViewById(R.id.labelText);
        splitText = v.findViewById(R.id.splitText);
        splitLabelText = v.findViewById(R.id.splitLabelText);
        contactText = v.findViewById(R.id.contactText);
        iconView = v.findViewById(R.id.iconView);
    }

    public void bind(AddressEntity entity) {
        String addr = entity.getAddress();
        // Label code 1 selects the first literal, and every other code selects the second.
        String labelValue = entity.getLabel() == 1 ? "\u5bb6" : "\u516c\u53f8";

        addressText.setText(addr);
        labelText.setText(labelValue);
        labelText.setVisibility(View.VISIBLE);
        // Holders are reused, so every bind resets the split views to hidden before the posted
        // check decides again.
        splitText.setVisibility(View.GONE);
        splitLabelText.setVisibility(View.GONE);
        // When the address wraps, show the remainder and the label on a separate line
        addressText.removeCallbacks(splitTask);
        // The previous bind's task is removed just before posting, so an old address cannot be
        // applied to this recycled row. Posting defers the check so the TextView can lay out its
        // lines first.
        addressText.post(splitTask = new Runnable() {
            @Override
            public void run() {
                String line = StringUtils.getLineText(addressText, 0, addr);
                if (!TextUtils.equals(addr, line)) {
                    labelText.setVisibility(View.GONE);
                    String rest = addr.substring(line.length());
                    splitText.setText(rest);
                    splitLabelText.setText(labelValue);
                    splitText.setVisibility(View.VISIBLE);
                    splitLabelText.setVisibility(View.VISIBLE);
                }
            }
        });

        // Any sex code other than 1 shows the female text.
        String sexText = (entity.getContactSex() == 1)
            ? contactText.getContext().getString(R.string.address_male)
            : contactText.getContext().getString(R.string.address_female);
        String fullText = entity.getContactName() + "\u2000" + sexText + "\u2000" + entity.getContactMobile();
        contactText.setText(fullText);
    }
}
