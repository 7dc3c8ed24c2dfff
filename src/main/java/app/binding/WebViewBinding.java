/*
 * Binds the web_view layout, a ConstraintLayout root holding an included header and a ProgressWeb,
 * to typed fields. inflate creates the tree and passes the root to bind. bind wraps the header in
 * its own EmptyViewBinding, reuses the root as contentLayout and then looks up the web view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.webview.ProgressWeb;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyViewBinding header;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressWeb webView;

  private WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyViewBinding header,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressWeb webView) {
    this.rootView = rootView;
    this.header = header;
    this.contentLayout = contentLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params are taken from parent, while attaching is left to the addView below and done
    // only on request.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, naming its id.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is handed to EmptyViewBinding.bind before webView is looked up, so an
      // exception from that nested bind surfaces first and this method's message is not built.
      EmptyViewBinding binding_header = EmptyViewBinding.bind(header);

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.webView;
      ProgressWeb webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((ConstraintLayout) rootView, binding_header, contentLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
