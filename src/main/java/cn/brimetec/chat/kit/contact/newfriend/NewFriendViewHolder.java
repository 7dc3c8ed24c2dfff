/*
 * Binds one friend request to a list row and handles that row's taps. `bind` fills the name,
 * reason, status button and portrait, and it installs the listeners. The accept button goes
 * through `acceptRequest` and `onAcceptResult`, and a successful accept then leads to
 * `queryRequestStatus`, whose 401 answer sends the user to login. A reason that does not fit on
 * one line is measured after layout, cut to one line and given an expand link; `expandReason`
 * marks the request expanded and asks the adapter to rebind the row. The `request` and
 * `measureTask` fields hold per-bind state that each new `bind` replaces.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoginNavigator;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.utils.ScreenUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class NewFriendViewHolder extends RecyclerView.ViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView reasonView;
    TextView expandView;
    TextView actionView;
    View dividerView;
    /**
     * The request from the latest `bind`. Because holders are recycled, `acceptRequest` and
     * `expandReason` act on whatever request the row shows at the moment of the tap.
     */
    private FriendRequest request;
    private FriendRequestListFragment fragment;
    private FriendRequestAdapter adapter;
    private int placeholderColor;
    private UserViewModel2 userViewModel;
    private ContactViewModel2 friendViewModel;
    private FriendRequestAdapter.ItemClickListener listener;
    /**
     * The pending one-line check posted on `reasonView`. It is removed at the start of every
     * `bind`, so a check queued for an earlier request cannot collapse the text of the next one.
     */
    private Runnable measureTask;

    public NewFriendViewHolder(FriendRequestListFragment fragment, FriendRequestAdapter adapter, View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.portrait_image_view);
        nameView = itemView.findViewById(R.id.name_text_view);
        reasonView = itemView.findViewById(R.id.intro_text_view);
        expandView = itemView.findViewById(R.id.expand_text_view);
        actionView = itemView.findViewById(R.id.accept_button);
        dividerView = itemView.findViewById(R.id.divider_line);
        this.fragment = fragment;
        this.adapter = adapter;
        userViewModel = new ViewModelProvider(fragment).get(UserViewModel2.class);
        friendViewModel = new ViewModelProvider(fragment).get(ContactViewModel2.class);
        // placeholderColor holds the pixel size of the portrait_radius dimension and is passed to
        // RoundedCorners when the portrait is loaded.
        placeholderColor = ScreenUtils.getDimensionPixels(fragment.getContext(), R.dimen.portrait_radius);
    }

    /**
     * Only the 401 case of the observed result is acted on, through `onAcceptError`; every other
     * code is ignored.
     */
    private void queryRequestStatus(FriendRequest accepted) {
        friendViewModel.getRequestStatus(accepted.target).observe(fragment, this::onAcceptError);
    }

    /**
     * Result 99 sets the request's status to 1, so the next bind shows 已添加. 19 shows a toast and
     * any other value shows `accept_failed`. If the holder was rebound while the call was pending,
     * `accepted` no longer matches `request` and the accepted request's position is unknown here,
     * so the whole list is refreshed instead of one row.
     */
    private void onAcceptResult(FriendRequest accepted, Integer result) {
        if (result == 99) {
            accepted.status = 1;
            if (accepted == request) {
                adapter.notifyItemChanged(getAdapterPosition());
            } else {
                adapter.notifyDataSetChanged();
            }
            queryRequestStatus(accepted);
        } else if (result == 19) {
            ToastUtils.showText(fragment.getContext(), "好友请求已过期");
        } else {
            ToastUtils.showResource(fragment.getContext(), R.string.accept_failed);
        }
    }

    /**
     * Codes other than 401 are ignored.
     */
    private void onAcceptError(HttpResult result) {
        if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(fragment.requireActivity());
        }
    }

    private void onAcceptClick(View view) {
        acceptRequest();
    }

    private void onExpandClick(View view) {
        expandReason();
    }

    /**
     * Passes action 0 with the request and user info captured at bind time. Nothing happens while
     * no listener is set.
     */
    private void onItemClick(FriendRequest request, UserInfo userInfo, View view) {
        if (listener != null)
            listener.onItemAction(0, view, request, userInfo);
    }

    /**
     * Same as `onItemClick`, but with action 2.
     */
    private boolean onItemLongClick(FriendRequest request, UserInfo userInfo, View view) {
        if (listener != null) {
            listener.onItemAction(2, view, request, userInfo);
        }
        // Returns true, so the long press is reported as handled.
        return true;
    }

    void acceptRequest() {
        // Copies the request into a local so that the result updates the request that was tapped,
        // even if the row is rebound before the result arrives.
        final FriendRequest accepted = request;
        friendViewModel.acceptFriendRequest(accepted.target).observe(fragment, result -> onAcceptResult(accepted, result));
    }

    public void bind(FriendRequest request, boolean hideDivider) {
        this.request = request;
        if (hideDivider) {
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        // When no user info or display name is available, the target id is shown in angle
        // brackets, for example `<u123>`.
        UserInfo userInfo = userViewModel.getUserInfo(request.target, false);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.displayName)) {
            nameView.setText(userInfo.displayName);
        } else {
            nameView.setText("<" + request.target + ">");
        }
        // Cancels the previous bind's measurement before a new one may be posted.
        reasonView.removeCallbacks(measureTask);
        expandView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(request.reason)) {
            // Resets the line limit so that a recycled row collapsed to one line shows and
            // measures the full text. An expanded request keeps this unlimited limit, and the
            // expand link stays hidden.
            reasonView.setMaxLines(Integer.MAX_VALUE);
            final String reason = request.reason;
            reasonView.setText(reason);
            if (!request.expand) {
                measureTask = new Runnable() {
                    @Override
                    public void run() {
                        String lineText = StringUtils.getLineText(reasonView, 0, reason);
                        if (TextUtils.equals(reason, lineText)) {
                            request.expand = true;
                        } else {
                            reasonView.setMaxLines(1);
                            expandView.setVisibility(View.VISIBLE);
                        }
                    }
                };
                reasonView.post(measureTask);
            }
        } else {
            reasonView.setText("");
        }

        // 是否已过期7天
        boolean expired = System.currentTimeMillis() - request.timestamp > 7 * 24 * 3600 * 1000L;
        // A status-0 request older than 604,800,000 ms (7 × 24 × 3600 × 1000) falls through to the
        // last branch and shows 已过期. That branch also covers any status other than 0, 1 or 2.
        if (request.status == 0 && !expired) {
            actionView.setText("接受");
            actionView.setEnabled(true);
            actionView.setBackgroundResource(R.drawable.accept_button_background);
        } else if (request.status == 1) {
            actionView.setText("已添加");
            actionView.setEnabled(false);
            actionView.setBackground(null);
        } else if (request.status == 2) {
            actionView.setText("已拒绝");
            actionView.setEnabled(false);
            actionView.setBackground(null);
        } else {
            actionView.setText("已过期");
            actionView.setEnabled(false);
            actionView.setBackground(null);
        }

        // The `CenterCrop` runs before `RoundedCorners`, so the corners are rounded on the already
        // cropped square.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.portrait)) {
            Glide.with(fragment)
                .load(userInfo.portrait)
                .transform(new CenterCrop(), new RoundedCorners(placeholderColor))
                .placeholder(R.drawable.default_portrait)
                .into(avatarView);
        } else {
            // Clearing a recycled row's pending load first keeps its portrait from replacing the
            // default image later.
            Glide.with(fragment).clear(avatarView);
            avatarView.setImageResource(R.drawable.default_portrait);
        }

        // Listeners are set again on every bind. The item lambdas capture this bind's request and
        // user info, which may be null.
        actionView.setOnClickListener(this::onAcceptClick);
        expandView.setOnClickListener(this::onExpandClick);
        this.itemView.setOnClickListener(view -> onItemClick(request, userInfo, view));
        this.itemView.setOnLongClickListener(view -> onItemLongClick(request, userInfo, view));
    }

    public void setListener(FriendRequestAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * After the flag is set, the rebind skips measurement and leaves the full reason visible with
     * the expand link hidden.
     */
    void expandReason() {
        request.expand = true;
        adapter.notifyItemChanged(getAdapterPosition());
    }
}
