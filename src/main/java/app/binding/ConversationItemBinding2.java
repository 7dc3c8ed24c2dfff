/*
 * Holds typed references to the five required child views of the conversation item layout and its
 * ConstraintLayout root. inflate inflates that layout and hands its root to bind. bind finds the
 * title, subtitle, follow frame, content frame and avatar by ID, in that order, and throws on the
 * first one that is absent. getRoot then exposes the root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.FollowFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConversationItemBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FollowFrameLayout followFrame;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView avatarImage;

    /**
     * Takes the views in the same order bind looks them up, which differs from the field
     * declarations. Keep the two in step.
     */
    private ConversationItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText
            , @NonNull TextView subtitleText, @NonNull FollowFrameLayout followFrame, @NonNull FrameLayout contentFrame
            , @NonNull ImageView avatarImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.followFrame = followFrame;
        this.contentFrame = contentFrame;
        this.avatarImage = avatarImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false means the result stays detached and addView is
        // never reached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ConversationItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root itself. Attaching, when
        // requested, happens through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.conversation_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ConversationItemBinding2 bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block to the throw below, with id left on the ID that
        // failed. For example, if conversation_follow_frame is absent, the title and subtitle were
        // already found, and the content frame and avatar are never looked up.
        missingId: {
            id = R.id.conversation_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.conversation_subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.conversation_follow_frame;
            FollowFrameLayout followFrame = (FollowFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (followFrame == null) {
                break missingId;
            }

            id = R.id.conversation_content_frame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.conversation_avatar;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws even after every child was
            // found.
            return new ConversationItemBinding2((ConstraintLayout)rootView, titleText, subtitleText, followFrame, contentFrame, avatarImage);
        }

        // The message uses the resource entry name, so the first unmatched ID is readable in the
        // stack trace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
