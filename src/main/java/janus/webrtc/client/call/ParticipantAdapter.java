package janus.webrtc.client.call;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import janus.webrtc.client.api.AVCallManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The other users of the current call, by name.
 */
public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;

        Holder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }

    private final Fragment fragment;
    private final List<String> userIds = new ArrayList<>();

    public ParticipantAdapter(Fragment fragment) {
        this.fragment = fragment;
        AVCallManager.CallSession session = AVCallManager.getInstance().getCallSession();
        if (session != null && session.getUserIds() != null) {
            String self = ChatManager.Q0().f5();
            for (String userId : session.getUserIds()) {
                if (!TextUtils.equals(userId, self)) {
                    userIds.add(userId);
                }
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(fragment.requireContext());
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserInfo userInfo = ChatManager.Q0().h5(userIds.get(position), false);
        holder.nameView.setText(ChatManager.Q0().d5(userInfo));
    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }
}
