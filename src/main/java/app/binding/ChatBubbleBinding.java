/*
 * Holds typed references to the eleven required child views of the chat bubble layout, plus its
 * ConstraintLayout root. Both inflate overloads lead into bind. bind looks up each child by
 * resource ID in a fixed order. It either builds the holder or throws an exception that names the
 * first ID it could not find. Every field is final and set once in the private constructor, so
 * callers go through inflate or bind and then read the views directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.BubbleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatBubbleBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. It is kept private, so the view tree is reached only
   * through getRoot and the typed fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final BubbleImageView bubbleImage;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final BubbleImageView contentBubble;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView statusText;

  /**
   * The parameter order differs from the field declaration order and follows the lookup order in
   * bind, which is the only caller. Reordering here must be mirrored there.
   */
  private ChatBubbleBinding(@NonNull ConstraintLayout rootView,
                            @NonNull FrameLayout frameContainer, @NonNull BubbleImageView bubbleImage,
                            @NonNull ImageView avatarImage, @NonNull TextView nameText,
                            @NonNull FrameLayout contentFrame, @NonNull BubbleImageView contentBubble,
                            @NonNull ImageView contentImage, @NonNull TextView contentText,
                            @NonNull LinearLayout footerLayout, @NonNull View divider,
                            @NonNull TextView statusText) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.bubbleImage = bubbleImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.contentFrame = contentFrame;
    this.contentBubble = contentBubble;
    this.contentImage = contentImage;
    this.contentText = contentText;
    this.footerLayout = footerLayout;
    this.divider = divider;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no container to produce layout
   * params from.
   */
  @NonNull
  public static ChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which
    // bind needs, while parent still supplies layout params. When attachToParent is true, parent
    // must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.chat_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleBinding bind(@NonNull View rootView) {

    // id always holds the ID of the latest lookup, so after a break it names the view that was
    // absent.
    int id;
    // Each failed lookup breaks out of this labelled block, skips the return and falls through to
    // the throw. For example, if frame_container is found but bubble_image is not, the exception
    // names bubble_image and no later ID is checked.
    missingId:
    {
      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.bubble_image;
      BubbleImageView bubbleImage = (BubbleImageView) ViewBindings.findChildViewById(rootView, id);
      if (bubbleImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_bubble;
      BubbleImageView contentBubble = (BubbleImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentBubble == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException, even though every child was found.
      return new ChatBubbleBinding((ConstraintLayout) rootView, frameContainer, bubbleImage,
              avatarImage, nameText, contentFrame, contentBubble, contentImage, contentText,
              footerLayout, divider, statusText);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // ID that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
