/*
 * Gives typed access to R.layout.layout_me_ft_mid_application: a RecyclerView and a name label.
 * inflate builds the tree and passes its root to bind. bind finds both children by id, casts the
 * root to LinearLayout, and stores them in final fields. Any missing child produces an exception
 * naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class MeFtMidApplicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final TextView nameTextView;

  private MeFtMidApplicationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contentRv,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFtMidApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeFtMidApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the explicit addView below needs it to be non-null.
    View root = inflater.inflate(R.layout.layout_me_ft_mid_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeFtMidApplicationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // contentRv is checked first. If both children are absent, the message names contentRv.
    missingId: {
      id = R.id.contentRv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MeFtMidApplicationBinding((LinearLayout) rootView, contentRv, nameTextView);
    }
    // id holds the value from the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
