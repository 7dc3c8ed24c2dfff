/*
 * Gives typed access to the seven required child views of an edit form layout, one EditText and
 * six TextViews, under a ConstraintLayout root. The inflate overloads inflate that layout and pass
 * its root to bind. bind resolves the views by ID and throws an exception naming the first one it
 * cannot find. Once built, the binding only hands out references and holds no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView middleLabel;

  /**
   * Arguments arrive in bind's lookup order, not field order, and the assignments match by name.
   * Swapping two TextView arguments would still compile but would bind the wrong views.
   */
  private EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull EditText inputEdit, @NonNull TextView leftLabel, @NonNull TextView middleLabel,
      @NonNull TextView rightLabel, @NonNull TextView helpText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.helpText = helpText;
    this.inputEdit = inputEdit;
    this.leftLabel = leftLabel;
    this.labelText = labelText;
    this.actionText = actionText;
    this.rightLabel = rightLabel;
    this.middleLabel = middleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape the layout params without attaching, so
    // bind receives the form's root. addView then attaches only on request and requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {

    int id;
    // Lookups run label, input, left, middle, right, help, action. The first null breaks out with
    // id still set to that view, so a layout missing both help_text and action_text reports
    // help_text.
    missingId: {
      id = R.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.left_label;
      TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.middle_label;
      TextView middleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (middleLabel == null) {
        break missingId;
      }

      id = R.id.right_label;
      TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new EditFormBinding((ConstraintLayout) rootView, labelText, inputEdit, leftLabel,
          middleLabel, rightLabel, helpText, actionText);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
