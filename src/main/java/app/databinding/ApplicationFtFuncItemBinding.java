/*
 * Binds the application_ft_func_item layout: a LinearLayout root holding an icon ImageView, a name
 * and a tip TextView, and four plain Views (leftOneView, leftTwoView, rightOneView, rightTwoView).
 * inflate builds the tree, and bind resolves all seven children before calling the constructor. If
 * any child is missing, bind throws NullPointerException naming that child's resource, and no
 * instance is built. The resulting object only mirrors the tree and holds nothing else.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class ApplicationFtFuncItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Declared as plain View, so any view class with this id is accepted; the same holds for the
   * other three left and right views.
   */
  @NonNull
  public final View leftOneView;

  @NonNull
  public final View leftTwoView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final View rightOneView;

  @NonNull
  public final View rightTwoView;

  @NonNull
  public final TextView tipTextView;

  private ApplicationFtFuncItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImageView, @NonNull View leftOneView, @NonNull View leftTwoView,
      @NonNull TextView nameTextView, @NonNull View rightOneView, @NonNull View rightTwoView,
      @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.leftOneView = leftOneView;
    this.leftTwoView = leftTwoView;
    this.nameTextView = nameTextView;
    this.rightOneView = rightOneView;
    this.rightTwoView = rightTwoView;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationFtFuncItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; the root is then returned unattached.
   */
  @NonNull
  public static ApplicationFtFuncItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.application_ft_func_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationFtFuncItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in field order, so when several children are missing only the first in this
    // sequence is reported, with iconImageView checked before all others.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.leftOneView;
      View leftOneView = ViewBindings.findChildViewById(rootView, id);
      if (leftOneView == null) {
        break missingId;
      }

      id = R.id.leftTwoView;
      View leftTwoView = ViewBindings.findChildViewById(rootView, id);
      if (leftTwoView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.rightOneView;
      View rightOneView = ViewBindings.findChildViewById(rootView, id);
      if (rightOneView == null) {
        break missingId;
      }

      id = R.id.rightTwoView;
      View rightTwoView = ViewBindings.findChildViewById(rootView, id);
      if (rightTwoView == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; the four side views share the
      // type View, so swapping them would still compile.
      return new ApplicationFtFuncItemBinding((LinearLayout) rootView, iconImageView, leftOneView,
          leftTwoView, nameTextView, rightOneView, rightTwoView, tipTextView);
    }
    // For example, if only tipTextView is absent, six lookups pass, id ends as R.id.tipTextView,
    // and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
