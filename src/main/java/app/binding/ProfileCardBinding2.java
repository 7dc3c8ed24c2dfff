/*
 * Binds a profile card layout to typed fields: a constraint-layout root, an avatar, three text
 * views, eight icons, a relative content layout and two included sub-layouts, each wrapped in its
 * own binding. inflate inflates the card and hands the root to bind; bind finds each child by id
 * in a fixed sequence, and for the two included views builds a nested binding from the found view
 * right away. The first id that resolves to no view ends the search and raises a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class ProfileCardBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarView;

    /**
     * Built by ProfileHeaderBinding.bind from the view with id card_header; the header's own child
     * views are reached through this object.
     */
    @NonNull
    public final ProfileHeaderBinding includedHeader;

    /**
     * Built by TripleItemBinding.bind from the view with id card_footer, so footer children are
     * read through it.
     */
    @NonNull
    public final TripleItemBinding includedFooter;

    @NonNull
    public final ImageView iconEighth;

    @NonNull
    public final ImageView iconFifth;

    @NonNull
    public final ImageView iconFirst;

    @NonNull
    public final ImageView iconFourth;

    @NonNull
    public final ImageView iconSecond;

    @NonNull
    public final ImageView iconSeventh;

    @NonNull
    public final ImageView iconSixth;

    @NonNull
    public final ImageView iconThird;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order matches the argument order of the single call in bind, not the order the
     * fields are declared in; adding a view means changing both together.
     */
    private ProfileCardBinding2(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView avatarView, @NonNull TextView nameText,
                               @NonNull ProfileHeaderBinding includedHeader, @NonNull ImageView iconFirst,
                               @NonNull ImageView iconSecond, @NonNull TextView titleText,
                               @NonNull TripleItemBinding includedFooter, @NonNull ImageView iconThird,
                               @NonNull ImageView iconFourth, @NonNull TextView countText,
                               @NonNull ImageView iconFifth, @NonNull ImageView iconSixth,
                               @NonNull RelativeLayout contentLayout, @NonNull ImageView iconSeventh,
                               @NonNull ImageView iconEighth) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.includedHeader = includedHeader;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.titleText = titleText;
        this.includedFooter = includedFooter;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.countText = countText;
        this.iconFifth = iconFifth;
        this.iconSixth = iconSixth;
        this.contentLayout = contentLayout;
        this.iconSeventh = iconSeventh;
        this.iconEighth = iconEighth;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileCardBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only provides layout params; attaching happens
        // next if requested, and a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.profile_card2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding2 bind(@NonNull View rootView) {
        int id;
        // Any missing view leaves the block with its id still set for the error below.
        missingId: {
            // findChildViewById searches below the root, not the root itself, and the found view
            // is cast to the local's type, so a view of another type under this id throws
            // ClassCastException at this assignment.
            id = R.id.card_avatar;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.card_name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The include is looked up as a plain View, since only its presence is checked here;
            // its inner views are resolved by the nested bind.
            id = R.id.card_header;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // Runs in the middle of the sequence: any exception thrown by the header's own bind
            // propagates from here, before the later card views are looked up.
            ProfileHeaderBinding binding_includedHeader = ProfileHeaderBinding.bind(includedHeader);

            id = R.id.card_icon_first;
            ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = R.id.card_icon_second;
            ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = R.id.card_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.card_footer;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            // Same pattern as the header: the footer's nested binding is built from the found view
            // before the third icon is searched.
            TripleItemBinding binding_includedFooter = TripleItemBinding.bind(includedFooter);

            id = R.id.card_icon_third;
            ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = R.id.card_icon_fourth;
            ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
            if (iconFourth == null) {
                break missingId;
            }

            id = R.id.card_count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.card_icon_fifth;
            ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
            if (iconFifth == null) {
                break missingId;
            }

            id = R.id.card_icon_sixth;
            ImageView iconSixth = ViewBindings.findChildViewById(rootView, id);
            if (iconSixth == null) {
                break missingId;
            }

            // This relative layout is a child found by id, separate from the ConstraintLayout
            // root, which is only cast in the return below.
            id = R.id.card_content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.card_icon_seventh;
            ImageView iconSeventh = ViewBindings.findChildViewById(rootView, id);
            if (iconSeventh == null) {
                break missingId;
            }

            id = R.id.card_icon_eighth;
            ImageView iconEighth = ViewBindings.findChildViewById(rootView, id);
            if (iconEighth == null) {
                break missingId;
            }

            // The root is cast only here, after all fifteen lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view error.
            return new ProfileCardBinding2((ConstraintLayout) rootView, avatarView, nameText,
                    binding_includedHeader, iconFirst, iconSecond, titleText, binding_includedFooter,
                    iconThird, iconFourth, countText, iconFifth, iconSixth, contentLayout,
                    iconSeventh, iconEighth);
        }
        // getResourceName turns the stored id back into its package-qualified resource name, which
        // becomes the text of the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
