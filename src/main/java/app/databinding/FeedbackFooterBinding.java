/*
 * Binds the feedback_footer layout: a ConstraintLayout containing a phone input and its label, an
 * image list RecyclerView with count and limit texts, and a next button. Both inflate overloads
 * end in bind. bind finds seven descendants by ID, then either constructs the binding with all of
 * them or throws, naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import uni.UNIE5093DB.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedbackFooterBinding implements ViewBinding {
  @NonNull

  private final ConstraintLayout rootView;

  @NonNull

  public final TextView imageLimitTv;

  @NonNull

  public final TextView imageNumTv;

  @NonNull

  public final RecyclerView imageRv;

  @NonNull

  public final TextView imageTv;

  @NonNull

  public final TextView nextTv;

  @NonNull

  public final EditText phoneEt;

  @NonNull

  public final TextView phoneTv;

  private FeedbackFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView imageLimitTv, @NonNull TextView imageNumTv, @NonNull RecyclerView imageRv,
      @NonNull TextView imageTv, @NonNull TextView nextTv, @NonNull EditText phoneEt, @NonNull TextView phoneTv) {
    this.rootView = rootView;
    this.imageLimitTv = imageLimitTv;
    this.imageNumTv = imageNumTv;
    this.imageRv = imageRv;
    this.imageTv = imageTv;
    this.nextTv = nextTv;
    this.phoneEt = phoneEt;
    this.phoneTv = phoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is neither attached nor given
    // parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied through addView rather than the inflater; passing true with a null
    // parent throws at that call.
    View root = inflater.inflate(R.layout.feedback_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the fixed order below and id is reassigned before each, so a break always
    // reports the ID that failed.
    missingId: {
      id = R.id.imageLimitTv;
      TextView imageLimitTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageLimitTv == null) {
        break missingId;
      }

      id = R.id.imageNumTv;
      TextView imageNumTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageNumTv == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.imageTv;
      TextView imageTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imageTv == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      // A view found under this ID but of another type fails the cast with ClassCastException, not
      // with the missing-view exception.
      id = R.id.phoneEt;
      EditText phoneEt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned non-null; a root that is not a
      // ConstraintLayout fails this cast.
      return new FeedbackFooterBinding((ConstraintLayout) rootView, imageLimitTv, imageNumTv,
          imageRv, imageTv, nextTv, phoneEt, phoneTv);
    }
    // getResourceName yields the full "package:type/entry" form. For example, when the phoneTv
    // child is absent, the name is "<package>:id/phoneTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
