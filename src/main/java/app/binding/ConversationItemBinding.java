/*
 * Gives typed access to a ConstraintLayout row layout: several image, text and container views
 * plus three included sub-layouts wrapped in their own bindings. The inflate overloads create the
 * view tree and hand it to bind. bind resolves every child in a fixed order and fails on the first
 * missing one, so a constructed binding never holds a null field. Callers reach the nested views
 * through headerBinding, footerBinding and extraBinding rather than searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.FollowFrameLayout;

public final class ConversationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for an included sub-layout, built by IncludeDividerBinding.bind from the view found
   * under the root.
   */
  @NonNull
  public final IncludeDividerBinding extraBinding;

  @NonNull
  public final IncludeFooterBinding footerBinding;

  @NonNull
  public final IncludeHeaderBinding headerBinding;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * Declared as FollowFrameLayout, so the view with this ID must be that class or a subclass for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final FollowFrameLayout followLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView timeView;

  /**
   * Private so instances only come from bind, which has already checked every argument for null.
   */
  private ConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarView, @NonNull ImageView badgeIcon, @NonNull TextView nameView,
      @NonNull IncludeHeaderBinding headerBinding, @NonNull TextView subtitleView,
      @NonNull ImageView actionIcon, @NonNull FrameLayout mediaFrame,
      @NonNull IncludeFooterBinding footerBinding, @NonNull LinearLayout tagsLayout,
      @NonNull LinearLayout buttonsLayout, @NonNull ImageView statusIcon,
      @NonNull TextView timeView, @NonNull IncludeDividerBinding extraBinding,
      @NonNull FollowFrameLayout followLayout,
      @NonNull FrameLayout overlayFrame, @NonNull ImageView likeIcon, @NonNull ImageView shareIcon,
      @NonNull ImageView moreIcon, @NonNull TextView countView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgeIcon = badgeIcon;
    this.nameView = nameView;
    this.headerBinding = headerBinding;
    this.subtitleView = subtitleView;
    this.actionIcon = actionIcon;
    this.mediaFrame = mediaFrame;
    this.footerBinding = footerBinding;
    this.tagsLayout = tagsLayout;
    this.buttonsLayout = buttonsLayout;
    this.statusIcon = statusIcon;
    this.timeView = timeView;
    this.extraBinding = extraBinding;
    this.followLayout = followLayout;
    this.overlayFrame = overlayFrame;
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.moreIcon = moreIcon;
    this.countView = countView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent layout params, for callers that add it to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params while the addView call
    // below decides attachment; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.c2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns its ID to id first, so a break out of this block leaves id set to the
    // first missing view, and the error names exactly that one; later views are not checked.
    missingId: {
      id = R.id.h3;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.l4;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.m4;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.r6;
      // Only the include's root view is needed here; its own children are resolved by the nested
      // bind on the next line.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind performs its own required-view checks, so a missing child inside the
      // header fails there rather than through this block's error path.
      IncludeHeaderBinding headerBinding = IncludeHeaderBinding.bind(header);

      id = R.id.j8;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.xb;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.Cb;
      FrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = R.id.Ae;
      // Same two-step pattern as the header: find the include's root by ID, then let the included
      // layout's binding resolve its children.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      IncludeFooterBinding footerBinding = IncludeFooterBinding.bind(footer);

      id = R.id.Me;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.df;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.Bi;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.Tj;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.il;
      // Third include, resolved the same way; its nested bind may throw its own missing-view
      // error.
      View extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }
      IncludeDividerBinding extraBinding = IncludeDividerBinding.bind(extra);

      id = R.id.jm;
      FollowFrameLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.km;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.lm;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.wm;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.ds;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.Zs;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException; the argument
      // order must match the private constructor's parameter list.
      return new ConversationItemBinding((ConstraintLayout) rootView, avatarView, badgeIcon, nameView, headerBinding,
          subtitleView, actionIcon, mediaFrame, footerBinding, tagsLayout, buttonsLayout, statusIcon, timeView,
          extraBinding, followLayout, overlayFrame, likeIcon, shareIcon, moreIcon, countView);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
