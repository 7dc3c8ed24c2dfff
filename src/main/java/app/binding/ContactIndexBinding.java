/*
 * Binds the contact_index layout, a RelativeLayout root holding a title text, a QuickIndexBar and
 * a RecyclerView, to typed fields. inflate creates the view tree and passes it to bind. bind looks
 * the three children up in a fixed order and stops at the first one that is absent, throwing with
 * that view's resource name. The root is cast only when the object is built, after every lookup
 * has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.QuickIndexBar;

public final class ContactIndexBinding implements ViewBinding {
  @NonNull
  public final QuickIndexBar indexBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  private ContactIndexBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull QuickIndexBar indexBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.indexBar = indexBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false still lets a non-null parent supply layout params. The view is attached
    // manually, so true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.contact_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactIndexBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, then index bar, then recycler view. If both the bar and the list are
    // absent, only quick_index_bar is reported, because the block exits at the first null.
    missingId: {
      id = R.id.index_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.quick_index_bar;
      QuickIndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.contact_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes all three lookups and then fails here with
      // ClassCastException.
      return new ContactIndexBinding((RelativeLayout) rootView, titleText, indexBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
