/*
 * Wraps the constraint_message layout so callers reach its views through typed fields instead of
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds seven required children in a fixed order, wraps the two included header views in
 * IncludedHeaderBinding objects, and hands everything to the private constructor. A missing child
 * ends bind with a NullPointerException naming the first id not found, so no instance ever holds a
 * null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.message.MessageItemView;
import cn.brimetec.chat.kit.utils.fontsize.FontResizeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontResizeView containerFrameLayout;

  @NonNull
  public final TextView fromTextView;

  @NonNull
  public final MessageItemView messageContentView;

  /**
   * Holds the nested binding that IncludedHeaderBinding.bind returns for the included header view,
   * not the view itself. replyNameLayout is built the same way.
   */
  @NonNull
  public final IncludedHeaderBinding nameLayout;

  @NonNull
  public final TextView replyFromTextView;

  @NonNull
  public final MessageItemView replyMessageContentView;

  @NonNull
  public final IncludedHeaderBinding replyNameLayout;

  private ConstraintMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontResizeView containerFrameLayout, @NonNull TextView fromTextView,
      @NonNull MessageItemView messageContentView, @NonNull IncludedHeaderBinding nameLayout,
      @NonNull TextView replyFromTextView, @NonNull MessageItemView replyMessageContentView,
      @NonNull IncludedHeaderBinding replyNameLayout) {
    this.rootView = rootView;
    this.containerFrameLayout = containerFrameLayout;
    this.fromTextView = fromTextView;
    this.messageContentView = messageContentView;
    this.nameLayout = nameLayout;
    this.replyFromTextView = replyFromTextView;
    this.replyMessageContentView = replyMessageContentView;
    this.replyNameLayout = replyNameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root. Attachment is
    // left to the addView call below, so the view is added only when asked.
    View root = inflater.inflate(R.layout.constraint_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintMessageBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id.
    int id;
    missingId: {
      id = R.id.containerFrameLayout;
      // findChildViewById searches below rootView, so each id must belong to a descendant. The
      // cast requires the found view to be of the declared class.
      FontResizeView containerFrameLayout = (FontResizeView) ViewBindings.findChildViewById(rootView, id);
      if (containerFrameLayout == null) {
        break missingId;
      }

      id = R.id.fromTextView;
      TextView fromTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromTextView == null) {
        break missingId;
      }

      id = R.id.messageContentView;
      MessageItemView messageContentView = (MessageItemView) ViewBindings.findChildViewById(rootView, id);
      if (messageContentView == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      View nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }
      // The header is bound only after its view is found, so a missing include is reported by its
      // own id before any nested binding runs.
      IncludedHeaderBinding nameLayoutBinding = IncludedHeaderBinding.bind(nameLayout);

      id = R.id.replyFromTextView;
      TextView replyFromTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (replyFromTextView == null) {
        break missingId;
      }

      id = R.id.replyMessageContentView;
      MessageItemView replyMessageContentView = (MessageItemView) ViewBindings.findChildViewById(rootView, id);
      if (replyMessageContentView == null) {
        break missingId;
      }

      id = R.id.replyNameLayout;
      View replyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyNameLayout == null) {
        break missingId;
      }
      IncludedHeaderBinding replyNameLayoutBinding = IncludedHeaderBinding.bind(replyNameLayout);

      return new ConstraintMessageBinding((ConstraintLayout) rootView, containerFrameLayout,
          fromTextView, messageContentView, nameLayoutBinding, replyFromTextView,
          replyMessageContentView, replyNameLayoutBinding);
    }
    // Example: if fromTextView and nameLayout are both absent, the break at fromTextView leaves id
    // holding R.id.fromTextView. The message names that view, and the later views are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
