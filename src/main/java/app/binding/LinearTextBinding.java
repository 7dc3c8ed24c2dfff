/*
 * Wraps the linear_text layout, exposing two text views, a content text, an image, a plain view
 * and the LinearLayout root. The inflate overloads inflate the tree and pass its root to bind.
 * bind checks each required child in turn and builds the binding only if all are found; otherwise
 * it throws a NullPointerException naming the first missing id.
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

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final View view;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageView imageView;

  /**
   * The same object as the private rootView, since bind derives it by casting rootView rather than
   * looking it up.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView secondTextView;

  private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTextView,
      @NonNull View view, @NonNull TextView contentTextView, @NonNull ImageView imageView,
      @NonNull LinearLayout rootLayout, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.view = view;
    this.contentTextView = contentTextView;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters during inflation. The root joins it through addView,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.linear_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id.
    int id;
    missingId: {
      id = R.id.firstTextView;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as View, so any view class with this id is accepted without a cast.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root doubles as rootLayout and needs no lookup, so id is not changed here. A failed
      // cast raises a ClassCastException, not the missing-id error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.secondTextView;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new LinearTextBinding((LinearLayout) rootView, firstTextView, view, contentTextView,
          imageView, rootLayout, secondTextView);
    }
    // Example: if imageView is missing, id was set to R.id.imageView just before its null check.
    // The message names imageView, and secondTextView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
