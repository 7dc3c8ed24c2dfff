package viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.organization.model.Employee;

import com.bumptech.glide.Glide;

/**
 * An employee row: portrait and name.
 */
public class EmployeeHolder extends ItemHolder {
    private final ImageView portraitView;
    private final TextView nameView;

    public EmployeeHolder(@NonNull View itemView) {
        super(itemView);
        portraitView = itemView.findViewById(R.id.portraitImageView);
        nameView = itemView.findViewById(R.id.nameTextView);
    }

    @Override
    public void bind(Object item) {
        Employee employee = (Employee) item;
        nameView.setText(employee.name);
        if (TextUtils.isEmpty(employee.portraitUrl)) {
            portraitView.setImageResource(R.mipmap.avatar_def);
        } else {
            Glide.with(portraitView).load(employee.portraitUrl).placeholder(R.mipmap.avatar_def).into(portraitView);
        }
    }
}
