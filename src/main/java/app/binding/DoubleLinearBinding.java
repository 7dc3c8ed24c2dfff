/*
 * Wraps the double_linear layout, giving typed access to a divider, a title text and a watermark
 * container under a LinearLayout root. The inflate overloads build the tree and delegate to bind.
 * bind looks up the three children in order and throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DoubleLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View dividerView;

  /**
   * Refers to the same LinearLayout object as root, since bind passes that one cast view for both
   * parameters.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout watermarkContainerLayout;

  /**
   * The parameter order differs from the field order: root comes first, then rootView, then the
   * three children.
   */
  private DoubleLinearBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView,
      @NonNull View dividerView, @NonNull LinearLayout watermarkContainerLayout,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.dividerView = dividerView;
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.watermarkContainerLayout = watermarkContainerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DoubleLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The parent only supplies layout parameters here,
    // and the root is added afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.double_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleLinearBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException rather than a missing-id error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.watermarkContainerLayout;
      LinearLayout watermarkContainerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (watermarkContainerLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DoubleLinearBinding(root, root, dividerView, watermarkContainerLayout,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
