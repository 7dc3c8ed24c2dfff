/*
 * Inflates or binds the main_fragment_discovery layout and exposes six OptionItemView children as
 * final public fields, with the LinearLayout root behind getRoot. Each inflate overload builds the
 * view tree and passes its root to bind. bind can also be called directly on a view inflated
 * elsewhere. It checks the six ids one after another and either builds the holder or throws,
 * naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brimetec.chat.kit.widget.OptionItemView;

import uni.UNIE5093DB.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances hold only references; the views belong to the tree returned by getRoot. The binding
 * does no work after construction.
 */
public final class DiscoveryFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final OptionItemView channelOptionItemView;

    @NonNull
    public final OptionItemView chatRoomOptionItemView;

    @NonNull
    public final OptionItemView conferenceOptionItemView;

    @NonNull
    public final OptionItemView cookbookOptionItemView;

    @NonNull
    public final OptionItemView momentOptionItemView;

    @NonNull
    public final OptionItemView robotOptionItemView;

    private DiscoveryFragmentBinding(@NonNull LinearLayout root,
            @NonNull OptionItemView channelOptionItemView,
            @NonNull OptionItemView chatRoomOptionItemView,
            @NonNull OptionItemView conferenceOptionItemView,
            @NonNull OptionItemView cookbookOptionItemView,
            @NonNull OptionItemView momentOptionItemView,
            @NonNull OptionItemView robotOptionItemView) {
        this.root = root;
        this.channelOptionItemView = channelOptionItemView;
        this.chatRoomOptionItemView = chatRoomOptionItemView;
        this.conferenceOptionItemView = conferenceOptionItemView;
        this.cookbookOptionItemView = cookbookOptionItemView;
        this.momentOptionItemView = momentOptionItemView;
        this.robotOptionItemView = robotOptionItemView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DiscoveryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params derived from
        // a parent. The caller places getRoot into its container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DiscoveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, which keeps root
        // pointing at the LinearLayout and not at parent. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.main_fragment_discovery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscoveryFragmentBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports that view.
        int id;
        missingId: {
            // All six ids are expected to hold the same widget class. A view of another class
            // under any of them fails at its assignment with ClassCastException rather than
            // reaching the missing-view branch.
            id = R.id.channelOptionItemView;
            OptionItemView channelOptionItemView = ViewBindings.findChildViewById(rootView, id);
            if (channelOptionItemView == null) {
                break missingId;
            }

            id = R.id.chatRoomOptionItemView;
            OptionItemView chatRoomOptionItemView = ViewBindings.findChildViewById(rootView, id);
            if (chatRoomOptionItemView == null) {
                break missingId;
            }

            id = R.id.conferenceOptionItemView;
            OptionItemView conferenceOptionItemView = ViewBindings.findChildViewById(rootView, id);
            if (conferenceOptionItemView == null) {
                break missingId;
            }

            id = R.id.cookbookOptionItemView;
            OptionItemView cookbookOptionItemView = ViewBindings.findChildViewById(rootView, id);
            if (cookbookOptionItemView == null) {
                break missingId;
            }

            id = R.id.momentOptionItemView;
            OptionItemView momentOptionItemView = ViewBindings.findChildViewById(rootView, id);
            if (momentOptionItemView == null) {
                break missingId;
            }

            id = R.id.robotOptionItemView;
            OptionItemView robotOptionItemView = ViewBindings.findChildViewById(rootView, id);
            if (robotOptionItemView == null) {
                break missingId;
            }

            // Reached only once all six lookups returned non-null. The cast requires a
            // LinearLayout root.
            return new DiscoveryFragmentBinding((LinearLayout) rootView, channelOptionItemView,
                    chatRoomOptionItemView, conferenceOptionItemView, cookbookOptionItemView,
                    momentOptionItemView, robotOptionItemView);
        }
        // Example: with chatRoomOptionItemView and robotOptionItemView both absent, the block
        // stops at the second lookup. id is then R.id.chatRoomOptionItemView, and only that name
        // appears in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
