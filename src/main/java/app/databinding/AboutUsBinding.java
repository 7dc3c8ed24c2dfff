/*
 * Holds typed references to the views of the activity_about_us layout: a LinearLayout root, three
 * OptionItemView rows and a version TextView. Each inflate overload builds the view tree and
 * passes its root to bind. bind looks up every child by id and only then calls the private
 * constructor, so no binding is created while a child is missing. Instances keep no other state;
 * callers reach the tree through getRoot and the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.widget.OptionItemView;

import uni.UNIE5093DB.R;

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptionItemView customServiceOptionItemView;

  @NonNull
  public final OptionItemView regIDOptionItemView;

  @NonNull
  public final TextView versionTextView;

  @NonNull
  public final OptionItemView versionUpdateOptionItemView;

  private AboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull OptionItemView customServiceOptionItemView,
      @NonNull OptionItemView regIDOptionItemView, @NonNull TextView versionTextView,
      @NonNull OptionItemView versionUpdateOptionItemView) {
    this.rootView = rootView;
    this.customServiceOptionItemView = customServiceOptionItemView;
    this.regIDOptionItemView = regIDOptionItemView;
    this.versionTextView = versionTextView;
    this.versionUpdateOptionItemView = versionUpdateOptionItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, while a
    // non-null parent still supplies layout params; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.customServiceOptionItemView;
      OptionItemView customServiceOptionItemView = ViewBindings.findChildViewById(rootView, id);
      if (customServiceOptionItemView == null) {
        break missingId;
      }

      id = R.id.regIDOptionItemView;
      OptionItemView regIDOptionItemView = ViewBindings.findChildViewById(rootView, id);
      if (regIDOptionItemView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      id = R.id.versionUpdateOptionItemView;
      OptionItemView versionUpdateOptionItemView = ViewBindings.findChildViewById(rootView, id);
      if (versionUpdateOptionItemView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AboutUsBinding((LinearLayout) rootView, customServiceOptionItemView,
          regIDOptionItemView, versionTextView, versionUpdateOptionItemView);
    }
    // This point is reached only through a break, so id still holds the id whose lookup returned
    // null; getResourceName turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
