/*
 * Binds include_search, a LinearLayout root, to typed fields for a search bar, icon, divider,
 * title, summary and ClearEditText. The search_bar child is wrapped in its own ItemLinearBinding2
 * rather than kept as a plain view. bind checks six ids in a fixed order and throws naming the
 * first absent one. The nested bind runs as soon as the bar is found, before the remaining
 * lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.ClearEditText;

public final class IncludeSearchBinding implements ViewBinding {
  /**
   * divider is typed as a plain View, so any kind of view carrying search_divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ClearEditText searchEdit;

  /**
   * Built by ItemLinearBinding2.bind from the view found under search_bar.
   */
  @NonNull
  public final ItemLinearBinding2 searchBar;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  private IncludeSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ItemLinearBinding2 searchBar, @NonNull ImageView iconImage, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView summaryText,
      @NonNull ClearEditText searchEdit) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.iconImage = iconImage;
    this.divider = divider;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done manually, so attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.include_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // This runs before the icon lookup, so anything ItemLinearBinding2.bind throws surfaces
      // ahead of a missing search_icon_image.
      ItemLinearBinding2 binding_searchBar = ItemLinearBinding2.bind(searchBar);

      id = R.id.search_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.search_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // If only search_edit is absent, the five earlier lookups and the nested bind all succeed,
      // the block breaks here, and the message names search_edit.
      id = R.id.search_edit;
      ClearEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException only after every
      // child has been found.
      return new IncludeSearchBinding((LinearLayout) rootView, binding_searchBar, iconImage, divider,
          titleText, summaryText, searchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
