package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

/**
 * Friend settings screen: a container the activity puts the settings fragment into.
 */
public final class FriendSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView friendSettingContainer;

  private FriendSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView friendSettingContainer) {
    this.rootView = rootView;
    this.friendSettingContainer = friendSettingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates detached, so bind gets this layout's root; attaching needs a parent. */
  @NonNull
  public static FriendSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.friend_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.friend_setting_container;
      FragmentContainerView friendSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (friendSettingContainer == null) {
        break missingId;
      }

      return new FriendSettingBinding((ConstraintLayout) rootView, friendSettingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
