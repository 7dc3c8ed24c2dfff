/*
 * Binds the fragment_service layout: a ConstraintLayout root holding a refresh layout, a
 * WrapRecyclerView, a logo, a status bar view and a title. inflate builds the tree and hands the
 * root to bind. bind looks up each required child by ID and returns an immutable holder of them. A
 * missing child ends binding with a NullPointerException naming the first absent ID in lookup
 * order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.widget.wrap.WrapRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import uni.UNIE5093DB.R;

/**
 * Holds the views of fragment_service. container is the root itself, so it is the same object
 * getRoot() returns.
 */
public final class ServiceFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WrapRecyclerView content;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  private ServiceFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapRecyclerView content, @NonNull ImageView logo,
      @NonNull SmartRefreshLayout refresh, @NonNull ConstraintLayout container,
      @NonNull View statusBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.logo = logo;
    this.refresh = refresh;
    this.container = container;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the layout root, not the parent. The manual
    // addView covers the attachToParent case.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one jumps to the error below.
    int id;
    // id always holds the ID of the most recent lookup, so after a break it names the view that
    // failed.
    missingId: {
      id = R.id.contentRv;
      WrapRecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // No lookup or null check is needed, since the root is already known. The cast sits in the
      // middle of the sequence: a non-ConstraintLayout root throws ClassCastException here, before
      // statusBarView and titleTv are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.statusBarView;
      // statusBar is typed as plain View, so any view type carrying this ID satisfies the lookup.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ServiceFragmentBinding((ConstraintLayout) rootView, content, logo, refresh,
          container, statusBar, title);
    }
    // getResourceName turns the failing numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
