/*
 * Holds typed references to the views of the activity_canccel_account layout: a LinearLayout root,
 * a check box, a nested LinearLayout and eight TextViews. Callers either inflate the layout
 * through one of the inflate methods or hand an already-inflated root to bind. Both paths end in
 * bind, which looks up every child by id and only then calls the private constructor. A binding
 * therefore never exists with a null field: either all ten children are found or bind throws. The
 * object keeps no state beyond these final references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.app.R;

public final class CancelAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cancelNoticeCheckBox;

  @NonNull
  public final LinearLayout cancelNoticeCheckLinearLayout;

  @NonNull
  public final TextView cancelNoticeTv;

  @NonNull
  public final TextView groupStateTextView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView orderStateTextView;

  @NonNull
  public final TextView safetyStateTextView;

  @NonNull
  public final TextView safetyTipTextView;

  @NonNull
  public final TextView tipOneTextView;

  @NonNull
  public final TextView tipTwoTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private CancelAccountBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cancelNoticeCheckBox, @NonNull LinearLayout cancelNoticeCheckLinearLayout,
      @NonNull TextView cancelNoticeTv, @NonNull TextView groupStateTextView,
      @NonNull TextView nextTextView, @NonNull TextView orderStateTextView,
      @NonNull TextView safetyStateTextView, @NonNull TextView safetyTipTextView,
      @NonNull TextView tipOneTextView, @NonNull TextView tipTwoTextView) {
    this.rootView = rootView;
    this.cancelNoticeCheckBox = cancelNoticeCheckBox;
    this.cancelNoticeCheckLinearLayout = cancelNoticeCheckLinearLayout;
    this.cancelNoticeTv = cancelNoticeTv;
    this.groupStateTextView = groupStateTextView;
    this.nextTextView = nextTextView;
    this.orderStateTextView = orderStateTextView;
    this.safetyStateTextView = safetyStateTextView;
    this.safetyTipTextView = safetyTipTextView;
    this.tipOneTextView = tipOneTextView;
    this.tipTwoTextView = tipTwoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so no parent is there to turn the
   * root's XML layout params into real ones.
   */
  @NonNull
  public static CancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it. With true the inflater would return parent instead, so attachment is done
    // separately below and the root itself reaches bind.
    View root = inflater.inflate(R.layout.activity_canccel_account, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found; if several are missing, only the first in this order is reported.
      id = R.id.cancelNoticeCheckBox;
      CheckBox cancelNoticeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (cancelNoticeCheckBox == null) {
        break missingId;
      }

      id = R.id.cancelNoticeCheckLinearLayout;
      LinearLayout cancelNoticeCheckLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelNoticeCheckLinearLayout == null) {
        break missingId;
      }

      id = R.id.cancelNoticeTv;
      TextView cancelNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelNoticeTv == null) {
        break missingId;
      }

      id = R.id.groupStateTextView;
      TextView groupStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupStateTextView == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.orderStateTextView;
      TextView orderStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderStateTextView == null) {
        break missingId;
      }

      id = R.id.safetyStateTextView;
      TextView safetyStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (safetyStateTextView == null) {
        break missingId;
      }

      id = R.id.safetyTipTextView;
      TextView safetyTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (safetyTipTextView == null) {
        break missingId;
      }

      id = R.id.tipOneTextView;
      TextView tipOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipOneTextView == null) {
        break missingId;
      }

      id = R.id.tipTwoTextView;
      TextView tipTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoTextView == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new CancelAccountBinding((LinearLayout) rootView, cancelNoticeCheckBox,
          cancelNoticeCheckLinearLayout, cancelNoticeTv, groupStateTextView, nextTextView,
          orderStateTextView, safetyStateTextView, safetyTipTextView, tipOneTextView, tipTwoTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing nextTextView
    // is reported by that name rather than as a raw integer; callers see a NullPointerException,
    // not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
