/*
 * Binds the feedback_image_item layout: a ConstraintLayout root holding three ImageViews. bind
 * finds each by id and builds the binding once all three exist; otherwise it throws
 * NullPointerException naming the first id not found. The inflate methods only create the view
 * tree and delegate to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.app.R;

public final class FeedbackImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPicImageView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final ImageView picImageView;

  private FeedbackImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPicImageView, @NonNull ImageView deleteImageView,
      @NonNull ImageView picImageView) {
    this.rootView = rootView;
    this.addPicImageView = addPicImageView;
    this.deleteImageView = deleteImageView;
    this.picImageView = picImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with attachToRoot false and added to parent afterwards only if requested,
    // so bind always receives the item root itself.
    View root = inflater.inflate(R.layout.feedback_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackImageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Field names differ from the layout ids here: addPicImageView is found under addPicIv and
      // deleteImageView under deleteIv. A change in the layout has to keep these ids, not the
      // field names, in step.
      id = R.id.addPicIv;
      ImageView addPicImageView = ViewBindings.findChildViewById(rootView, id);
      if (addPicImageView == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.picImageView;
      ImageView picImageView = ViewBindings.findChildViewById(rootView, id);
      if (picImageView == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root of another type throws ClassCastException
      // after all three lookups succeed.
      return new FeedbackImageItemBinding((ConstraintLayout) rootView, addPicImageView,
          deleteImageView, picImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
