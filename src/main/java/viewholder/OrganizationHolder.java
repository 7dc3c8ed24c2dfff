package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.organization.model.Organization;

/**
 * A department row: its name and member count; the arrow opens the department.
 */
public class OrganizationHolder extends ItemHolder {
    private final TextView nameView;
    private final TextView countView;

    public OrganizationHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.nameTextView);
        countView = itemView.findViewById(R.id.countTextView);
    }

    @Override
    public void bind(Object item) {
        Organization organization = (Organization) item;
        nameView.setText(organization.name);
        countView.setText(String.valueOf(organization.memberCount));
    }
}
