/*
 * Holds typed references into the contacts index layout: a hint text, a QuickIndexBar, a
 * RecyclerView and the RelativeLayout root. Either inflate overload creates the view tree and
 * passes it to bind. bind finds each child by id and then builds the binding, or throws naming the
 * absent id. All fields are final and set once in the private constructor, so a binding keeps
 * pointing at the tree it was bound to.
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

public final class ContactsIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final QuickIndexBar indexBar;

  /**
   * The same object as rootView, but public, while rootView is reached only through getRoot.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ContactsIndexBinding(@NonNull RelativeLayout rootView, @NonNull TextView hintText,
      @NonNull QuickIndexBar indexBar, @NonNull RelativeLayout containerLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.indexBar = indexBar;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsIndexBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A break from this labeled block skips the return and falls to the throw, with id still
    // holding the id being looked up. If contacts_index_hint and contacts_index_recycler_view are
    // both absent, the first check breaks out, so only the hint's name appears in the message.
    missingId: {
      id = R.id.contacts_index_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.contacts_index_bar;
      QuickIndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up and cannot be
      // missing. If the root is not a RelativeLayout, this cast throws ClassCastException before
      // the recycler lookup runs.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.contacts_index_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ContactsIndexBinding((RelativeLayout) rootView, hintText, indexBar, containerLayout,
          recyclerView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ContactsIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent, when given, only supplies layout params. attachToParent true
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.contacts_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
