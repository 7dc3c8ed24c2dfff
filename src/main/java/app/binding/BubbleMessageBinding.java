/*
 * Gives typed access to a message bubble layout: a LinearLayout root holding an image, a status
 * label, an editable text field, a time label and an upload icon. inflate builds the tree from its
 * layout resource and hands the root to bind. bind resolves the five children by id in declaration
 * order and throws a NullPointerException naming the first one absent. The private constructor
 * stores the views once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.BubbleImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BubbleMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BubbleImageView bubbleImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final EditText textContent;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView uploadIcon;

  private BubbleMessageBinding(@NonNull LinearLayout rootView, @NonNull BubbleImageView bubbleImage,
      @NonNull TextView statusText, @NonNull EditText textContent, @NonNull TextView timeText,
      @NonNull ImageView uploadIcon) {
    this.rootView = rootView;
    this.bubbleImage = bubbleImage;
    this.statusText = statusText;
    this.textContent = textContent;
    this.timeText = timeText;
    this.uploadIcon = uploadIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleMessageBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id was not found.
    int id;
    // On the first null lookup the break jumps to the throw below with id still holding the
    // missing view's id, and the lookups after it are skipped.
    missingId: {
      id = R.id.O6;
      BubbleImageView bubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (bubbleImage == null) {
        break missingId;
      }

      id = R.id.Z6;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.j9;
      EditText textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.Tj;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.wm;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the root is cast rather than looked up, so a
      // root that is not a LinearLayout throws ClassCastException.
      return new BubbleMessageBinding((LinearLayout) rootView, bubbleImage, statusText,
          textContent, timeText, uploadIcon);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names a
    // readable resource rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BubbleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the view is added to parent separately below,
    // and bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.I5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
