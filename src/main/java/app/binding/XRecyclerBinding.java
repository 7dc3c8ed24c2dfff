/*
 * Wraps a layout whose root is itself an XRecyclerView and exposes it both through getRoot() and
 * as recyclerView. The inflate methods create the view and pass it to bind, which does no child
 * lookups; it only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import cn.brimetec.chat.kit.R;

public final class XRecyclerBinding implements ViewBinding {
  @NonNull
  private final XRecyclerView root;

  @NonNull
  public final XRecyclerView recyclerView;

  private XRecyclerBinding(@NonNull XRecyclerView root,
      @NonNull XRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public XRecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static XRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static XRecyclerBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.K5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XRecyclerBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard. Without it the cast below
    // would pass null through, since casting null never fails.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    XRecyclerView recyclerView = (XRecyclerView) rootView;

    return new XRecyclerBinding((XRecyclerView) rootView, recyclerView);
  }
}
