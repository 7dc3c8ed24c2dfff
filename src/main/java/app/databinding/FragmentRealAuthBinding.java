/*
 * Exposes the fragment_real_auth layout as typed fields: four text views, a LinearLayout and an
 * image view under a ConstraintLayout root. inflate produces the tree and defers to bind. bind
 * finds each child by id in declaration order and throws a NullPointerException naming the first
 * absent one. Every field is final and set once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRealAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final TextView jumpTv;

  @NonNull
  public final LinearLayout midGapView;

  @NonNull
  public final TextView midTipTv;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final ImageView topLogoImageView;

  private FragmentRealAuthBinding(@NonNull ConstraintLayout root, @NonNull TextView infoTv,
      @NonNull TextView jumpTv, @NonNull LinearLayout midGapView, @NonNull TextView midTipTv,
      @NonNull TextView nextTextView, @NonNull ImageView topLogoImageView) {
    this.root = root;
    this.infoTv = infoTv;
    this.jumpTv = jumpTv;
    this.midGapView = midGapView;
    this.midTipTv = midTipTv;
    this.nextTextView = nextTextView;
    this.topLogoImageView = topLogoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRealAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false. Adding it to
    // parent afterwards keeps the same object for bind.
    View root = inflater.inflate(R.layout.fragment_real_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The locals live inside the labeled block, so after a break only id survives, and it is used
    // to build the error.
    missingId: {
      id = R.id.infoTv;
      TextView infoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.jumpTv;
      TextView jumpTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jumpTv == null) {
        break missingId;
      }

      id = R.id.midGapView;
      LinearLayout midGapView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (midGapView == null) {
        break missingId;
      }

      id = R.id.midTipTv;
      TextView midTipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (midTipTv == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.topLogoImageView;
      ImageView topLogoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topLogoImageView == null) {
        break missingId;
      }

      // Constructed only after all six lookups pass, so a partial binding is never created.
      return new FragmentRealAuthBinding((ConstraintLayout) rootView, infoTv, jumpTv, midGapView,
          midTipTv, nextTextView, topLogoImageView);
    }
    // For example, a layout that has the four views checked before nextTextView but not
    // nextTextView itself stops here with id equal to R.id.nextTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
