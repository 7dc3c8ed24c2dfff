/*
 * Renders a list of evidence records in a RecyclerView, where each entity's content type doubles
 * as its view type. Type 0 gets the evidence row layout, and any other type gets a footer layout
 * used for placeholder rows. Evidence rows show type and status icons, id, file name and time.
 * Footer rows show either an empty message (type 1001) or an error message whose icon asks for a
 * retry. Clicks go to the inherited listener with a code: 0 for the row, 1 for the action text and
 * -1 for the footer retry, so the owner tells them apart by that code alone.
 */
package cn.brimetec.chat.kit.evidence;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.EvidenceEntity;

public class EvidenceAdapter extends BaseRecyclerAdapter<EvidenceEntity> {
    public EvidenceAdapter(Context context) {
        super(context);
    }

    /**
     * Reports code 1 for the action text, which onBindViewHolder wires only for status 1; with no
     * listener set, the click is dropped.
     */
    private void onActionClick(int position, EvidenceEntity entity, View view) {
        if (listener != null) listener.onItemClick(1, view, position, entity);
    }

    /**
     * Reports code 0 for a tap on a whole evidence row.
     */
    private void onItemClick(int position, EvidenceEntity entity, View view) {
        if (listener != null) listener.onItemClick(0, view, position, entity);
    }

    private void bindFooter(RecyclerView.ViewHolder holder, EvidenceEntity entity) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        footerViewHolder.rootView.setVisibility(View.VISIBLE);
        // 1001: empty placeholder, otherwise error placeholder with retry
        if (entity.getContentType() == 1001) {
            footerViewHolder.title.setText(R.string.evidence_empty);
        } else {
            footerViewHolder.title.setText(R.string.load_error_click_retry);
            // Only the error variant gets a retry handler. It reports code -1 with a null entity
            // and the holder's adapter position, read at click time rather than at bind time.
            footerViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EvidenceAdapter.this.listener.onItemClick(-1, v, holder.getAdapterPosition(), null);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any nonzero content type, such as the 1001 and 1002 placeholders, maps to the footer
        // layout; only type 0 builds an evidence row.
        if (viewType != 0) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_evidence_footer, parent, false));
        } else {
            return new EvidenceViewHolder(inflater.inflate(R.layout.item_evidence, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entity's own content type, so onCreateViewHolder receives the
        // placeholder values straight from the data.
        return items.get(position).getContentType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EvidenceEntity entity = items.get(position);
        // The holder class, not the view type, picks the bind path; both come from the same
        // content type through onCreateViewHolder.
        if (holder instanceof FooterViewHolder) {
            bindFooter(holder, entity);
        } else if (holder instanceof EvidenceViewHolder) {
            EvidenceViewHolder evidenceViewHolder = (EvidenceViewHolder) holder;

            // gzType picks the media icon: 1 image, 2 audio, 3 video and 4 the other video icon.
            // Any other value leaves whatever image the holder already showed.
            switch (entity.getGzType()) {
                case 1:
                    evidenceViewHolder.typeIcon.setImageResource(R.drawable.ic_evidence_image);
                    break;
                case 2:
                    evidenceViewHolder.typeIcon.setImageResource(R.drawable.ic_evidence_audio);
                    break;
                case 3:
                    evidenceViewHolder.typeIcon.setImageResource(R.drawable.ic_evidence_video);
                    break;
                case 4:
                    evidenceViewHolder.typeIcon.setImageResource(R.drawable.ic_evidence_video_other);
                    break;
                default:
                    break;
            }
            evidenceViewHolder.idText.setText(context.getString(R.string.evidence_id_format, entity.getId()));
            evidenceViewHolder.nameText.setText(entity.getFileName());
            evidenceViewHolder.timeText.setText(entity.getGzTime());
            // The action text is hidden first and only status 1 shows it again, so a holder reused
            // from a status-1 row does not keep a visible action.
            evidenceViewHolder.actionText.setVisibility(View.GONE);
            switch (entity.getGzStatus()) {
                case 1:
                    evidenceViewHolder.statusIcon.setImageResource(R.drawable.ic_gz_status_1);
                    evidenceViewHolder.actionText.setVisibility(View.VISIBLE);
                    // The lambda captures the bind-time position and entity, and those are what
                    // the listener receives on a later click.
                    evidenceViewHolder.actionText.setOnClickListener(v -> onActionClick(position, entity, v));
                    break;
                case 2:
                    evidenceViewHolder.statusIcon.setImageResource(R.drawable.ic_gz_status_2);
                    break;
                case 3:
                    evidenceViewHolder.statusIcon.setImageResource(R.drawable.ic_gz_status_3);
                    break;
                default:
                    break;
            }
            evidenceViewHolder.itemView.setOnClickListener(v -> onItemClick(position, entity, v));
        }
    }

    /**
     * Holds the footer views shared by the empty and error placeholder rows.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView icon;
        TextView title;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.footer_root);
            this.icon = itemView.findViewById(R.id.footer_icon);
            this.title = itemView.findViewById(R.id.footer_text);
        }
    }

    static class EvidenceViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;
        TextView idText;
        TextView nameText;
        ImageView statusIcon;
        TextView timeText;
        TextView actionText;

        public EvidenceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.typeIcon = itemView.findViewById(R.id.iv_type);
            this.idText = itemView.findViewById(R.id.tv_id);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.statusIcon = itemView.findViewById(R.id.iv_status);
            this.timeText = itemView.findViewById(R.id.tv_time);
            this.actionText = itemView.findViewById(R.id.tv_action);
        }
    }
}
