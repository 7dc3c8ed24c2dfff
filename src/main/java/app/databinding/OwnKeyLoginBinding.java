/*
 * Binds the activity_own_key_login layout: a ConstraintLayout root with an ImageView, six
 * TextViews and two LinearLayouts. inflate creates the tree, and bind resolves all nine children
 * in a fixed order. bind throws NullPointerException with the first missing child's resource name
 * and calls the constructor only when every lookup succeeds. The instance stores the root and
 * these nine references and never changes them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class OwnKeyLoginBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout because bind casts the given root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoAuthAgreementTv;

  @NonNull
  public final LinearLayout infoAuthCheckLinearLayout;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView otherLoginTextView;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final ImageView topImageView;

  @NonNull
  public final TextView userServiceAgreementTv;

  @NonNull
  public final LinearLayout userServiceCheckLinearLayout;

  /**
   * Private, so instances come only from bind, which passes non-null views in this parameter
   * order.
   */
  private OwnKeyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoAuthAgreementTv, @NonNull LinearLayout infoAuthCheckLinearLayout,
      @NonNull TextView nextTextView, @NonNull TextView numberTextView,
      @NonNull TextView otherLoginTextView, @NonNull TextView phoneTextView,
      @NonNull ImageView topImageView, @NonNull TextView userServiceAgreementTv,
      @NonNull LinearLayout userServiceCheckLinearLayout) {
    this.rootView = rootView;
    this.infoAuthAgreementTv = infoAuthAgreementTv;
    this.infoAuthCheckLinearLayout = infoAuthCheckLinearLayout;
    this.nextTextView = nextTextView;
    this.numberTextView = numberTextView;
    this.otherLoginTextView = otherLoginTextView;
    this.phoneTextView = phoneTextView;
    this.topImageView = topImageView;
    this.userServiceAgreementTv = userServiceAgreementTv;
    this.userServiceCheckLinearLayout = userServiceCheckLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is used and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnKeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the layout's root itself, which bind needs; with true it would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_own_key_login, parent, false);
    // addView on a null parent throws, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnKeyLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The nine lookups run in alphabetical field order. If numberTextView and phoneTextView are
    // both missing, the block breaks at numberTextView and reports only that child.
    missingId: {
      id = R.id.infoAuthAgreementTv;
      TextView infoAuthAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (infoAuthAgreementTv == null) {
        break missingId;
      }

      id = R.id.infoAuthCheckLinearLayout;
      LinearLayout infoAuthCheckLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoAuthCheckLinearLayout == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.otherLoginTextView;
      TextView otherLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTextView == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      id = R.id.userServiceAgreementTv;
      TextView userServiceAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userServiceAgreementTv == null) {
        break missingId;
      }

      id = R.id.userServiceCheckLinearLayout;
      LinearLayout userServiceCheckLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userServiceCheckLinearLayout == null) {
        break missingId;
      }

      // Each argument is a non-null view found above, passed in constructor order.
      return new OwnKeyLoginBinding((ConstraintLayout) rootView, infoAuthAgreementTv,
          infoAuthCheckLinearLayout, nextTextView, numberTextView, otherLoginTextView, phoneTextView,
          topImageView, userServiceAgreementTv, userServiceCheckLinearLayout);
    }
    // id is left at the failed lookup, since each step assigns it before searching;
    // getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
