/*
 * Binds a form of four radio buttons, two radio groups and four edit texts under a linear layout
 * root, and also exposes the root as innerLayout. inflate and inflateWithParent create the layout
 * and pass it to bind. bind looks up the ten children by ID in a fixed order and builds the
 * binding only after every one is found. A missing child ends the lookup at once and raises a
 * NullPointerException naming that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class RadioFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final EditText firstEdit;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioGroup firstGroup;

  @NonNull
  public final EditText secondEdit;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RadioGroup secondGroup;

  @NonNull
  public final RadioButton fourthRadio;

  @NonNull
  public final EditText thirdEdit;

  @NonNull
  public final EditText fourthEdit;

  @NonNull
  public final LinearLayout innerLayout;

  private RadioFormBinding(@NonNull LinearLayout root,
      @NonNull RadioButton firstRadio, @NonNull EditText firstEdit,
      @NonNull RadioButton secondRadio, @NonNull RadioGroup firstGroup,
      @NonNull EditText secondEdit, @NonNull RadioButton thirdRadio,
      @NonNull RadioGroup secondGroup, @NonNull RadioButton fourthRadio,
      @NonNull EditText thirdEdit, @NonNull EditText fourthEdit, @NonNull LinearLayout innerLayout) {
    this.root = root;
    this.firstRadio = firstRadio;
    this.firstEdit = firstEdit;
    this.secondRadio = secondRadio;
    this.firstGroup = firstGroup;
    this.secondEdit = secondEdit;
    this.thirdRadio = thirdRadio;
    this.secondGroup = secondGroup;
    this.fourthRadio = fourthRadio;
    this.thirdEdit = thirdEdit;
    this.fourthEdit = fourthEdit;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static RadioFormBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The form is inflated without attaching. parent, if given, only supplies layout params until
    // the flag check below decides whether to add the view, and a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.U5;
      // Each lookup searches below rootView at any depth but never matches rootView itself. For
      // that reason the root-level innerLayout is taken by cast further down instead of by ID.
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.s8;
      EditText firstEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = R.id.oa;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.Hb;
      RadioGroup firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.uc;
      EditText secondEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      id = R.id.vc;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.Mf;
      RadioGroup secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.Wg;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }

      id = R.id.Pj;
      EditText thirdEdit = ViewBindings.findChildViewById(rootView, id);
      if (thirdEdit == null) {
        break missingId;
      }

      id = R.id.Xl;
      EditText fourthEdit = ViewBindings.findChildViewById(rootView, id);
      if (fourthEdit == null) {
        break missingId;
      }

      // innerLayout is the root, not a child: it is the same object as getRoot(), and the cast
      // throws if the root is not a LinearLayout. Because the cast comes after the lookups, a
      // missing child is reported before any cast can fail.
      LinearLayout innerLayout = (LinearLayout) rootView;

      return new RadioFormBinding((LinearLayout) rootView, firstRadio, firstEdit, secondRadio,
          firstGroup, secondEdit, thirdRadio, secondGroup, fourthRadio, thirdEdit, fourthEdit,
          innerLayout);
    }
    // Because lookups stop at the first failure, id names the earliest missing view in lookup
    // order; for example, it names the first edit text when both it and the fourth are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
