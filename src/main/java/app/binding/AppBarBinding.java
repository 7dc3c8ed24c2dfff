/*
 * Holds typed references to an app bar layout's LinearLayout root and six of its child views, so
 * callers need not look them up by id again. Each inflate overload builds the view tree from the
 * layout resource and passes its root to bind. bind looks up every required child in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. All fields are
 * final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewStub extraStub;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView rightText;

  private AppBarBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button leftButton, @NonNull TextView titleView, @NonNull ViewStub extraStub,
      @NonNull View dividerLine, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.leftButton = leftButton;
    this.titleView = titleView;
    this.extraStub = extraStub;
    this.dividerLine = dividerLine;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id was not found.
    int id;
    // Each step stores its id before the lookup, so a null result breaks out with id naming that
    // view; e.g. if the app bar and button are found but the title is not, id stays R.id.m6 and
    // that resource name goes into the message.
    missingId: {
      id = R.id.i2;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.f3;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.m6;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.d7;
      ViewStub extraStub = ViewBindings.findChildViewById(rootView, id);
      if (extraStub == null) {
        break missingId;
      }

      id = R.id.Z9;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.mt;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, after all six children were found.
      return new AppBarBinding((LinearLayout) rootView, appbar, leftButton, titleView, extraStub, dividerLine, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, which is what
    // bind needs; parent still supplies layout params, and attaching is done separately below only
    // when asked.
    View root = inflater.inflate(R.layout.j6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
