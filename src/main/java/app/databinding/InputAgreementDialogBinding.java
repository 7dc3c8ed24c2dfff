/*
 * Gives typed access to the text input dialog in R.layout.dialog_input_agreement. inflate builds
 * the tree and passes its root to bind. bind finds one EditText and four TextViews by id, casts
 * the root to ConstraintLayout, and stores them all in final fields. A missing child stops the
 * lookups and produces an exception naming that child's id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class InputAgreementDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final TextView inputTextView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView topDesTv;

  @NonNull
  public final TextView topTitleTv;

  private InputAgreementDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText contentEditText, @NonNull TextView inputTextView,
      @NonNull TextView nextTextView, @NonNull TextView topDesTv, @NonNull TextView topTitleTv) {
    this.rootView = rootView;
    this.contentEditText = contentEditText;
    this.inputTextView = inputTextView;
    this.nextTextView = nextTextView;
    this.topDesTv = topDesTv;
    this.topTitleTv = topTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputAgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputAgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the explicit addView below attaches, and fails if
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_input_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputAgreementDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in field order, each setting id first. If nextTextView is missing,
    // contentEditText and inputTextView are found, then the break reports nextTextView.
    missingId: {
      id = R.id.contentEditText;
      EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.inputTextView;
      TextView inputTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.topDesTv;
      TextView topDesTv = ViewBindings.findChildViewById(rootView, id);
      if (topDesTv == null) {
        break missingId;
      }

      id = R.id.topTitleTv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new InputAgreementDialogBinding((ConstraintLayout) rootView, contentEditText,
          inputTextView, nextTextView, topDesTv, topTitleTv);
    }
    // Builds the message from the full resource name of the id recorded at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
