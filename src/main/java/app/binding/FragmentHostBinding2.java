/*
 * Binds a ConstraintLayout-rooted layout that hosts a fragment container. inflate builds the tree
 * from the layout resource and hands its root to bind. bind finds the one required child by id and
 * throws, naming that id, if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brimetec.chat.kit.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHostBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  /**
   * Always the same object as rootView, since bind fills both by casting the same root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private FragmentHostBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.container = container;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding2 bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id was not found.
    int id;
    // Only the container is looked up; on a miss the break leaves id at R.id.D6 for the error
    // message.
    missingId: {
      id = R.id.D6;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is taken by cast instead of a lookup, so a root of another class throws
      // ClassCastException here, after the container was found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentHostBinding2((ConstraintLayout) rootView, container, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.x0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
