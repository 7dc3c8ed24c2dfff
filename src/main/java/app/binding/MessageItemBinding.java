/*
 * Binds the views of a message row whose root is a MessageItemView: a check box, a view stub,
 * header and footer views and a time text view. inflate and inflateWithParent create the row and
 * pass it to bind. bind resolves the children by ID in the order check box, stub, header, footer,
 * time. It stops at the first one missing and reports that view's resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.message.MessageItemView;

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final MessageItemView root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final MessageItemView contentView;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final View headerView;

  @NonNull
  public final View footerView;

  @NonNull
  public final TextView timeView;

  private MessageItemBinding(@NonNull MessageItemView root, @NonNull CheckBox checkBox,
      @NonNull MessageItemView contentView, @NonNull ViewStub stub,
      @NonNull View headerView, @NonNull View footerView, @NonNull TextView timeView) {
    this.root = root;
    this.checkBox = checkBox;
    this.contentView = contentView;
    this.stub = stub;
    this.headerView = headerView;
    this.footerView = footerView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public MessageItemView getRoot() {
    return root;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached and added to parent afterwards only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.P3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.v5;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // contentView is the root itself rather than a child, so it is the same object getRoot()
      // returns. The cast throws if the layout root is another view type.
      MessageItemView contentView = (MessageItemView) rootView;

      id = R.id.d7;
      // The stub is found by its own ID, which works only while it has not been inflated, because
      // an inflated ViewStub removes itself from the hierarchy. Calling bind on a row whose stub
      // was already inflated fails here.
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.Yf;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.to;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.Us;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      return new MessageItemBinding((MessageItemView) rootView, checkBox, contentView, stub,
          headerView, footerView, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
