/*
 * Binds twenty-one child views of a layout that is inflated straight into a caller-supplied
 * parent, not under a root of its own. inflate adds the layout's views to parent and then runs
 * bind on parent itself, so the binding's root is the caller's container. bind looks every view up
 * by id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. The fields are assigned once in the constructor and never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.KeyboardHeightFrameLayout;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

import com.lqr.emoji.EmotionLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ImageView emotionButton;

  @NonNull
  public final TextView titleView;

  /**
   * bind looks this view up without a cast, so any View subclass carrying its id satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout toolsLayout;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ViewPagerFixed emotionPager;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView nameText;

  /**
   * inputText and inputEditText are both EditText. bind fills this field from id j9 and
   * inputEditText from id On, so only the ids tell them apart.
   */
  @NonNull
  public final EditText inputText;

  /**
   * One of two KeyboardHeightFrameLayout fields: this one comes from id s9 and extraKeyboardFrame
   * from id W9.
   */
  @NonNull
  public final KeyboardHeightFrameLayout keyboardFrame;

  @NonNull
  public final ImageView voiceButton;

  @NonNull
  public final EmotionLayout emotionLayout;

  @NonNull
  public final KeyboardHeightFrameLayout extraKeyboardFrame;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final ImageView micButton;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final RelativeLayout recordLayout;

  @NonNull
  public final Button cancelButton;

  /**
   * Called only from bind, after every lookup has succeeded, so no argument is null. Several
   * parameters share a type, so a swapped argument still compiles but puts a view in the wrong
   * field.
   */
  private ChatInputBinding(@NonNull View rootView, @NonNull Button sendButton,
      @NonNull ImageView emotionButton, @NonNull TextView titleView, @NonNull View divider,
      @NonNull LinearLayout toolsLayout, @NonNull ImageView moreButton,
      @NonNull ViewPagerFixed emotionPager, @NonNull TextView emptyText,
      @NonNull TextView nameText, @NonNull EditText inputText,
      @NonNull KeyboardHeightFrameLayout keyboardFrame, @NonNull ImageView voiceButton,
      @NonNull EmotionLayout emotionLayout, @NonNull KeyboardHeightFrameLayout extraKeyboardFrame,
      @NonNull ImageView cameraButton, @NonNull LinearLayout extraLayout,
      @NonNull ImageView albumButton, @NonNull ImageView micButton, @NonNull EditText inputEditText,
      @NonNull RelativeLayout recordLayout, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.emotionButton = emotionButton;
    this.titleView = titleView;
    this.divider = divider;
    this.toolsLayout = toolsLayout;
    this.moreButton = moreButton;
    this.emotionPager = emotionPager;
    this.emptyText = emptyText;
    this.nameText = nameText;
    this.inputText = inputText;
    this.keyboardFrame = keyboardFrame;
    this.voiceButton = voiceButton;
    this.emotionLayout = emotionLayout;
    this.extraKeyboardFrame = extraKeyboardFrame;
    this.cameraButton = cameraButton;
    this.extraLayout = extraLayout;
    this.albumButton = albumButton;
    this.micButton = micButton;
    this.inputEditText = inputEditText;
    this.recordLayout = recordLayout;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This makes a null parent fail at once with the message "parent". Without it, the failure
    // would come later inside inflate or bind, because parent is both the inflation target and the
    // view being bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null. Its
    // return value is not used, and the next line binds parent directly.
    inflater.inflate(R.layout.r3, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The twenty-one lookups follow the field declaration order; the first miss leaves the block
    // with id still set, so none of the later ids are searched.
    missingId: {
      id = R.id.w2;
      Button sendButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.A2;
      ImageView emotionButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emotionButton == null) {
        break missingId;
      }

      id = R.id.J2;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.B3;
      // No cast here, so this step can only break out for a missing id, never throw
      // ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.a5;
      LinearLayout toolsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsLayout == null) {
        break missingId;
      }

      id = R.id.F5;
      ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.j7;
      ViewPagerFixed emotionPager = (ViewPagerFixed) ViewBindings.findChildViewById(rootView, id);
      if (emotionPager == null) {
        break missingId;
      }

      id = R.id.z8;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.A8;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.j9;
      EditText inputText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.s9;
      // Both KeyboardHeightFrameLayout lookups cast to the same class, so exchanging ids s9 and W9
      // would silently swap keyboardFrame and extraKeyboardFrame.
      KeyboardHeightFrameLayout keyboardFrame = (KeyboardHeightFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyboardFrame == null) {
        break missingId;
      }

      id = R.id.t9;
      ImageView voiceButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.u9;
      EmotionLayout emotionLayout = (EmotionLayout) ViewBindings.findChildViewById(rootView, id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = R.id.W9;
      KeyboardHeightFrameLayout extraKeyboardFrame = (KeyboardHeightFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraKeyboardFrame == null) {
        break missingId;
      }

      id = R.id.X9;
      ImageView cameraButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.Pe;
      LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.ai;
      ImageView albumButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.Qm;
      ImageView micButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.On;
      // The second EditText lookup. As with the keyboard frames, only its id separates it from
      // inputText.
      EditText inputEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.Pn;
      RelativeLayout recordLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.bq;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // rootView is passed without a cast, so bind accepts a root of any View type. The argument
      // order must match the constructor's parameter list exactly.
      return new ChatInputBinding(rootView, sendButton, emotionButton, titleView, divider,
          toolsLayout, moreButton, emotionPager, emptyText, nameText, inputText, keyboardFrame, voiceButton, emotionLayout, extraKeyboardFrame, cameraButton, extraLayout, albumButton, micButton, inputEditText, recordLayout, cancelButton);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry, and that
    // exception then replaces the one below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
