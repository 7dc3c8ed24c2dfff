/*
 * Binds the search_input layout's EditText and clear ImageView, but its root is the parent the
 * layout is inflated into. inflate adds the layout's views to that parent, then bind searches the
 * parent for both ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class SearchInputBinding implements ViewBinding {
  /**
   * A plain View, because bind accepts any view; when created through inflate it is the given
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView clearIcon;

  private SearchInputBinding(@NonNull View rootView, @NonNull EditText inputText,
      @NonNull ImageView clearIcon) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.clearIcon = clearIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // If the input text is missing, search_input_clear is never checked and only search_input_text
    // is reported.
    missingId: {
      id = R.id.search_input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.search_input_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      return new SearchInputBinding(rootView, inputText, clearIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, since the layout's views are placed into it; a null parent is rejected
    // here with a message naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the inflated views to parent. That
    // lets the lookup on the next line search parent, and makes getRoot on the result return
    // parent rather than a view from the layout.
    inflater.inflate(R.layout.search_input, parent);
    return bind(parent);
  }
}
