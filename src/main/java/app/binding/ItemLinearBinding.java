/*
 * Wraps the item_linear layout, giving typed fields for its eight required children under a
 * LinearLayout root. These include an avatar image, title, digest and time texts, and a
 * ConstraintLayout named unReadMsgLayout. inflate builds the tree and passes the root to bind,
 * which resolves the ids one after another and constructs the binding only when all are present.
 * The first absent id stops the search and is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView conversationTitleTextView;

  @NonNull
  public final TextView digestTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ConstraintLayout unReadMsgLayout;

  /**
   * Typed only as View, so bind accepts any view class under this id without a cast.
   */
  @NonNull
  public final View viewSpace;

  @NonNull
  public final ImageView imageView;

  private ItemLinearBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull ImageView avatarImageView, @NonNull TextView conversationTitleTextView,
      @NonNull TextView digestTextView, @NonNull TextView timeTextView,
      @NonNull ConstraintLayout unReadMsgLayout, @NonNull View viewSpace,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.avatarImageView = avatarImageView;
    this.conversationTitleTextView = conversationTitleTextView;
    this.digestTextView = digestTextView;
    this.timeTextView = timeTextView;
    this.unReadMsgLayout = unReadMsgLayout;
    this.viewSpace = viewSpace;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The parent, if given, only shapes the root's layout
    // parameters, and addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinearBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id.
    int id;
    missingId: {
      id = R.id.textView;
      // Each lookup searches the descendants of rootView. Each cast requires the found view to be
      // of the field's class; otherwise a ClassCastException is thrown instead of the missing-id
      // error.
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.conversationTitleTextView;
      TextView conversationTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (conversationTitleTextView == null) {
        break missingId;
      }

      id = R.id.digestTextView;
      TextView digestTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (digestTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.unReadMsgLayout;
      ConstraintLayout unReadMsgLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (unReadMsgLayout == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, which is what keeps every public
      // field non-null.
      return new ItemLinearBinding((LinearLayout) rootView, textView, avatarImageView,
          conversationTitleTextView, digestTextView, timeTextView, unReadMsgLayout, viewSpace,
          imageView);
    }
    // Example: if only timeTextView is absent, the first four lookups succeed and id is set to
    // R.id.timeTextView. The break then skips the remaining three lookups, so the message ends
    // with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
