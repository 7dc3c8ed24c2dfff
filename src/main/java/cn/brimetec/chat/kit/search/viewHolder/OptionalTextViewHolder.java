/*
 * Shows an optional header line in the search list. bindText hides the label with GONE, so it
 * takes no space, when the text is null or empty; otherwise it makes the label visible again and
 * sets the text. Visibility is set on every call because the holder may be reused for a row that
 * had hidden it.
 */
package cn.brimetec.chat.kit.search.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;

public class OptionalTextViewHolder extends RecyclerView.ViewHolder {
    TextView label;

    public OptionalTextViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.header_text_view);
    }

    public void bindText(String text) {
        if (TextUtils.isEmpty(text)) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            label.setText(text);
        }
    }
}
