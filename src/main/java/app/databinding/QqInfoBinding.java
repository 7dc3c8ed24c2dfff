/*
 * Binds the single EditText of the activity_qq_info layout, under a LinearLayout root, to a typed
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class QqInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Looked up in bind by the id R.id.qqEdiText.
   */
  @NonNull
  public final EditText qqEditText;

  private QqInfoBinding(@NonNull LinearLayout rootLayout, @NonNull EditText qqEditText) {
    this.rootLayout = rootLayout;
    this.qqEditText = qqEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QqInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QqInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent without attaching, so parent only supplies layout parameters;
    // passing true for attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_qq_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QqInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // With one lookup, the only early way out of this block is a missing qqEdiText, so the error
    // always names that id.
    missingId: {
      id = R.id.qqEdiText;
      EditText qqEditText = ViewBindings.findChildViewById(rootView, id);
      if (qqEditText == null) {
        break missingId;
      }

      // Cast after the lookup; a root that is not a LinearLayout throws ClassCastException here.
      return new QqInfoBinding((LinearLayout) rootView, qqEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
