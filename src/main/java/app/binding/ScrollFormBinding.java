/*
 * Wraps the scroll_form layout, whose ScrollView root holds a label, a button group, a
 * ClearEditText and four further text views. inflate builds the tree and hands the root to bind,
 * which looks up all seven ids in a fixed order and constructs the binding only when each is
 * present. The first missing id is named in a NullPointerException, and the root is cast to
 * ScrollView only once every child is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.ClearEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final LinearLayout buttonGroupLayout;

  /**
   * Typed as ClearEditText, so bind's cast fails with a ClassCastException if the view under this
   * id is of another class.
   */
  @NonNull
  public final ClearEditText editTextView;

  @NonNull
  public final TextView one;

  @NonNull
  public final TextView three;

  @NonNull
  public final TextView thirdOption;

  @NonNull
  public final TextView two;

  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull TextView labelTextView,
      @NonNull LinearLayout buttonGroupLayout, @NonNull ClearEditText editTextView,
      @NonNull TextView one, @NonNull TextView three, @NonNull TextView thirdOption,
      @NonNull TextView two) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.buttonGroupLayout = buttonGroupLayout;
    this.editTextView = editTextView;
    this.one = one;
    this.three = three;
    this.thirdOption = thirdOption;
    this.two = two;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The parent only supplies layout parameters, and addView
    // is called when attachToParent is true.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id.
    int id;
    missingId: {
      id = R.id.labelTextView;
      TextView labelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.buttonGroupLayout;
      LinearLayout buttonGroupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupLayout == null) {
        break missingId;
      }

      id = R.id.editTextView;
      ClearEditText editTextView = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.one;
      // The lookup order one, three, thirdOption, two decides which id is reported when several
      // are absent. The order of the constructor arguments matches it.
      TextView one = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.three;
      TextView three = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.thirdOption;
      TextView thirdOption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.two;
      TextView two = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // Every child was found by this point, so the ScrollView cast is the last check that can
      // fail.
      return new ScrollFormBinding((ScrollView) rootView, labelTextView, buttonGroupLayout,
          editTextView, one, three, thirdOption, two);
    }
    // Example: if three and two are both missing, the search breaks at three with id equal to
    // R.id.three, so only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
