/*
 * Holds the row that tells how many more search results can be expanded. bindCount writes that
 * number into the label, so 5 gives "点击展开剩余5项", and the keyword is not used.
 */
package cn.brimetec.chat.kit.search.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;

public class ExpandViewHolder extends RecyclerView.ViewHolder {
    TextView label;
    public ExpandViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.expand_text_view);
    }

    public void bindCount(String keyword, int resCount) {
        label.setText("点击展开剩余" + resCount + "项");
    }
}
