package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.AppResources;
import cn.brimetec.chat.kit.widget.ClearEditText;
import y0.c_2;
import y0.d_2;

/**
 * Binding for the scroll_form layout. The root is a ScrollView and all seven child views are
 * required.
 */
public final class ScrollFormBinding implements c_2 {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final LinearLayout buttonGroupLayout;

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
    // false keeps the returned view the layout root. The parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(AppResources.layout.scroll_form, parent, false);
    // Requires a non-null parent when true, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id.
    int id;
    // Views are checked in declaration order. The first absent one stops the search and is the
    // only id reported.
    missingId: {
      id = AppResources.id.labelTextView;
      TextView labelTextView = (TextView) d_2.a(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = AppResources.id.buttonGroupLayout;
      LinearLayout buttonGroupLayout = (LinearLayout) d_2.a(rootView, id);
      if (buttonGroupLayout == null) {
        break missingId;
      }

      id = AppResources.id.editTextView;
      // The view under this id must be a ClearEditText. A plain EditText fails this cast with
      // ClassCastException rather than the missing-view error.
      ClearEditText editTextView = (ClearEditText) d_2.a(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = AppResources.id.one;
      TextView one = (TextView) d_2.a(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = AppResources.id.three;
      TextView three = (TextView) d_2.a(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = AppResources.id.thirdOption;
      TextView thirdOption = (TextView) d_2.a(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = AppResources.id.two;
      TextView two = (TextView) d_2.a(rootView, id);
      if (two == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a ScrollView.
      return new ScrollFormBinding((ScrollView) rootView, labelTextView, buttonGroupLayout,
          editTextView, one, three, thirdOption, two);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
