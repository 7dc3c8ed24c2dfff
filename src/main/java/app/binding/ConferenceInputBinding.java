/*
 * Gives typed access to a layout whose root is a RelativeLayout holding an input panel and an
 * input-aware layout. Both inflate overloads end in bind, which finds each required child by ID
 * and throws if one is absent, so a built binding always holds every view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.voip.conference.InputPanel;
import cn.brimetec.chat.kit.widget.InputAwareLayout;

public final class ConferenceInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InputPanel inputPanel;

  @NonNull
  public final InputAwareLayout inputLayout;

  private ConferenceInputBinding(@NonNull RelativeLayout rootView,
      @NonNull InputPanel inputPanel, @NonNull InputAwareLayout inputLayout) {
    this.rootView = rootView;
    this.inputPanel = inputPanel;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params while attach stays false; attaching is done below,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.s7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out leaves id naming the first
    // view not found.
    missingId: {
      id = R.id.Te;
      InputPanel inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.Mo;
      InputAwareLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ConferenceInputBinding((RelativeLayout) rootView, inputPanel, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
