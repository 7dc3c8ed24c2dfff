/*
 * Binds a message list item whose root is a MessageItemView. The binding exposes sixteen child
 * views, the root again as itemRoot, and a nested binding for an included sub-layout. inflate
 * builds the tree from the layout resource and calls bind. bind resolves the children in a fixed
 * order, stops at the first missing one and throws with its resource name. The included view is
 * found like any other child and then handed to IncludedHeaderBinding.bind, so the stored field
 * holds that binding rather than the raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.conversation.message.MessageItemView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageItemBinding2 implements ViewBinding {
  @NonNull
  private final MessageItemView rootView;

  @NonNull
  public final CheckBox avatarCheckbox;

  @NonNull
  public final LinearLayout avatarFrame;

  /**
   * Holds the stub as it was found at bind time; this binding never inflates it, so nothing the
   * stub later inflates appears among these fields.
   */
  @NonNull
  public final ViewStub checkboxStub;

  @NonNull
  public final ProgressBar checkingProgress;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final FrameLayout contentStub;

  @NonNull
  public final View divider;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final MessageItemView itemRoot;

  @NonNull
  public final TextView label;

  /**
   * A binding object for the included sub-layout, not a View; its children are reached through
   * this object.
   */
  @NonNull
  public final IncludedHeaderBinding main;

  @NonNull
  public final ProgressBar mediaProgressLeft;

  @NonNull
  public final ProgressBar mediaProgressRight;

  @NonNull
  public final ImageView progressLeft;

  @NonNull
  public final ImageView progressRight;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final View rightLabel2;

  @NonNull
  public final ImageView sendIndicator;

  @NonNull
  public final TextView timeLabel;

  private MessageItemBinding2(@NonNull MessageItemView rootView, @NonNull CheckBox avatarCheckbox,
      @NonNull LinearLayout avatarFrame, @NonNull ViewStub checkboxStub,
      @NonNull ProgressBar checkingProgress, @NonNull LinearLayout contentRoot,
      @NonNull FrameLayout contentStub, @NonNull View divider, @NonNull MessageItemView itemRoot,
      @NonNull TextView label, @NonNull IncludedHeaderBinding main,
      @NonNull ProgressBar mediaProgressLeft, @NonNull ProgressBar mediaProgressRight,
      @NonNull ImageView progressLeft, @NonNull ImageView progressRight,
      @NonNull TextView rightLabel, @NonNull View rightLabel2, @NonNull ImageView sendIndicator,
      @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.avatarCheckbox = avatarCheckbox;
    this.avatarFrame = avatarFrame;
    this.checkboxStub = checkboxStub;
    this.checkingProgress = checkingProgress;
    this.contentRoot = contentRoot;
    this.contentStub = contentStub;
    this.divider = divider;
    this.itemRoot = itemRoot;
    this.label = label;
    this.main = main;
    this.mediaProgressLeft = mediaProgressLeft;
    this.mediaProgressRight = mediaProgressRight;
    this.progressLeft = progressLeft;
    this.progressRight = progressRight;
    this.rightLabel = rightLabel;
    this.rightLabel2 = rightLabel2;
    this.sendIndicator = sendIndicator;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public MessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding2 bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id was not found.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view; e.g. if
    // the first seven lookups succeed but R.id.Tj is absent, the message carries that name and
    // none of the later ids are tried.
    missingId: {
      id = R.id.v5;
      CheckBox avatarCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (avatarCheckbox == null) {
        break missingId;
      }

      id = R.id.N6;
      LinearLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      // R.id.d7 is also looked up by the app bar binding; each lookup searches only under its own
      // root, so sharing the id does not mix views between the two layouts.
      id = R.id.d7;
      ViewStub checkboxStub = ViewBindings.findChildViewById(rootView, id);
      if (checkboxStub == null) {
        break missingId;
      }

      id = R.id.c8;
      ProgressBar checkingProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkingProgress == null) {
        break missingId;
      }

      id = R.id.J9;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.Vb;
      FrameLayout contentStub = ViewBindings.findChildViewById(rootView, id);
      if (contentStub == null) {
        break missingId;
      }

      id = R.id.Yf;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a MessageItemView throws
      // ClassCastException here, even if later children would have been missing.
      MessageItemView itemRoot = (MessageItemView) rootView;

      id = R.id.Tj;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.om;
      // Fetched as a plain View because it is passed whole to the nested bind, and it must be
      // non-null before that call.
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, since nothing here
      // catches it.
      IncludedHeaderBinding binding_main = IncludedHeaderBinding.bind(main);

      id = R.id.Mm;
      ProgressBar mediaProgressLeft = ViewBindings.findChildViewById(rootView, id);
      if (mediaProgressLeft == null) {
        break missingId;
      }

      id = R.id.jn;
      ProgressBar mediaProgressRight = ViewBindings.findChildViewById(rootView, id);
      if (mediaProgressRight == null) {
        break missingId;
      }

      id = R.id.kn;
      ImageView progressLeft = ViewBindings.findChildViewById(rootView, id);
      if (progressLeft == null) {
        break missingId;
      }

      id = R.id.ln;
      ImageView progressRight = ViewBindings.findChildViewById(rootView, id);
      if (progressRight == null) {
        break missingId;
      }

      id = R.id.io;
      TextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.to;
      View rightLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel2 == null) {
        break missingId;
      }

      id = R.id.Lq;
      ImageView sendIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sendIndicator == null) {
        break missingId;
      }

      id = R.id.Us;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is passed twice, once as the private
      // root and once as itemRoot.
      return new MessageItemBinding2((MessageItemView) rootView, avatarCheckbox, avatarFrame, checkboxStub, checkingProgress, contentRoot, contentStub, divider, itemRoot, label, binding_main, mediaProgressLeft, mediaProgressRight, progressLeft, progressRight, rightLabel, rightLabel2, sendIndicator, timeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which is
    // what the MessageItemView cast in bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.N3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
