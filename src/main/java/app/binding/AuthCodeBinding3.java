/*
 * Gives typed access to a layout rooted in a ConstraintLayout that holds a title TextView, a
 * SerialnumberLayout and three more TextViews. Either inflate overload inflates the layout and
 * passes its root to bind. bind finds each child by id and builds a binding whose fields never
 * change, and it can also be called on a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.authcode.SerialnumberLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthCodeBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SerialnumberLayout serialNumberLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private AuthCodeBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull SerialnumberLayout serialNumberLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.serialNumberLayout = serialNumberLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthCodeBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the root in XML are not applied until the root
    // is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthCodeBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so it can supply layout params, and always passes false; attaching is
    // done by addView below, so when attachToParent is true a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.M5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthCodeBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so later ids are never searched; a
    // view that is found but has a different class fails its cast with ClassCastException instead.
    missingId: {
      id = R.id.O5;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.P5;
      SerialnumberLayout serialNumberLayout = (SerialnumberLayout) ViewBindings.findChildViewById(rootView, id);
      if (serialNumberLayout == null) {
        break missingId;
      }

      id = R.id.am;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.Ht;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.Tt;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new AuthCodeBinding3((ConstraintLayout) rootView, titleText, serialNumberLayout,
          firstText, secondText, thirdText);
    }
    // getResourceName throws Resources.NotFoundException for an id that has no entry, which would
    // replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
