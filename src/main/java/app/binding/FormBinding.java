/*
 * Wraps the form layout: a LinearLayout root with a ViewStub, five TextViews and an EditText.
 * inflate creates the tree, and bind fills every field by id in declaration order. A caller
 * therefore gets either all seven children or an exception naming the first absent one. Besides
 * these final references, the instance keeps no state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field refers to the stub as it was at bind time. An inflated ViewStub removes itself from
   * the hierarchy, so the field keeps pointing at the stub, not at the view it inflates into.
   */
  @NonNull
  public final ViewStub stub;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final EditText inputText;

  private FormBinding(@NonNull LinearLayout rootView, @NonNull ViewStub stub,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText,
      @NonNull TextView valueText, @NonNull TextView actionText, @NonNull EditText inputText) {
    this.rootView = rootView;
    this.stub = stub;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.valueText = valueText;
    this.actionText = actionText;
    this.inputText = inputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.form_stub;
      // The stub is the first lookup, so if it is missing, no other child is searched and the
      // message names form_stub.
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.form_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.form_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.form_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.form_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.form_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.form_input;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root of another type then fails
      // with ClassCastException instead of the missing-view error.
      return new FormBinding((LinearLayout) rootView, stub, titleText, subtitleText, hintText,
          valueText, actionText, inputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout that lacks form_hint and form_input passes the first three lookups and
    // breaks at form_hint, so the message ends with id/form_hint.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
