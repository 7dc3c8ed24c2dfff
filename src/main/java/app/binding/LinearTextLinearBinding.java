/*
 * Binds linear_text_linear, a LinearLayout root holding a title text, to typed fields. bind
 * requires only content_title_text. contentLayout and the private root are the same view, cast
 * from the root once for each.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class LinearTextLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  private LinearTextLinearBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearTextLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params even though attachToParent is false for the
    // inflater. Attaching is manual, so true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.linear_text_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextLinearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after the title lookup, so a missing content_title_text is reported even
      // when the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new LinearTextLinearBinding((LinearLayout) rootView, titleText, contentLayout);
    }
    // Only content_title_text can be named here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
