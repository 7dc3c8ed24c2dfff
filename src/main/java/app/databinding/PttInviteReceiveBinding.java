/*
 * Collects the five child views of the conversation_item_ptt_invite_receive layout, whose root is
 * a LinearLayout, behind typed fields. Either inflate method creates the tree and passes it to
 * bind, and bind alone decides whether a binding is built. It looks up each child by id in a fixed
 * order and throws, naming the first missing id, before any binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class PttInviteReceiveBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView hostPortraitImageView;

  @NonNull
  public final TextView titleTextView;

  private PttInviteReceiveBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout contentLayout, @NonNull TextView descTextView,
      @NonNull View dividerLine, @NonNull ImageView hostPortraitImageView,
      @NonNull TextView titleTextView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.descTextView = descTextView;
    this.dividerLine = dividerLine;
    this.hostPortraitImageView = hostPortraitImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PttInviteReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttInviteReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches; attachment, if requested,
    // is the explicit addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.conversation_item_ptt_invite_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PttInviteReceiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Leaving this block by break skips the constructor; id then holds the failing lookup, so a
    // missing dividerLine stops after contentLayout and descTextView with id set to
    // R.id.dividerLine.
    missingId: {
      id = R.id.contentLayout;
      // findChildViewById yields null instead of throwing when the id is absent, which is what
      // lets the check below route to the error path.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.hostPortraitImageView;
      ImageView hostPortraitImageView = ViewBindings.findChildViewById(rootView, id);
      if (hostPortraitImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup yet fails this cast with
      // ClassCastException.
      return new PttInviteReceiveBinding((LinearLayout) rootView, contentLayout, descTextView,
          dividerLine, hostPortraitImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
