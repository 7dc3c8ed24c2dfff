/*
 * Gives typed access to a layout whose FrameLayout root holds a single required TextView. bind
 * resolves the text view by ID and reuses the root itself as the container field, so only one
 * lookup can fail.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class FrameTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final FrameLayout containerLayout;

  private FrameTextBinding(@NonNull FrameLayout rootView, @NonNull TextView labelView,
      @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached instance without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only; attachToParent true requires a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.Ha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.T9;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // No lookup is made: the container is the root view itself, so containerLayout and getRoot()
      // return the same object.
      FrameLayout containerLayout = (FrameLayout) rootView;

      return new FrameTextBinding((FrameLayout) rootView, labelView, containerLayout);
    }
    // Reached only when the text view lookup fails, so id always holds that one ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
