/*
 * Gives typed access to the views of the audio recording screen, so callers need no id lookups of
 * their own. inflate builds the tree from R.layout.activity_audio_record and passes its root to
 * bind. bind finds six child views by id and hands them, with the root cast to RelativeLayout, to
 * the private constructor. After bind returns, every public field is non-null and never
 * reassigned. A missing child instead ends in an exception that names the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.UNIE5093DB.R;

public final class AudioRecordBinding implements ViewBinding {
  /**
   * The root of the bound tree. It is kept private and exposed through getRoot, which returns it
   * typed as RelativeLayout rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final ImageView shootImageView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final ImageView switchImageView;

  @NonNull
  public final TextView timeTextView;

  private AudioRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLinearLayout, @NonNull ImageView deleteImageView,
      @NonNull ImageView shootImageView, @NonNull TextView stateTextView,
      @NonNull ImageView switchImageView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.deleteImageView = deleteImageView;
    this.shootImageView = shootImageView;
    this.stateTextView = stateTextView;
    this.switchImageView = switchImageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout params from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching is forced off, so the inflater can build the root's
    // layout params for that parent; attaching is then done by hand below. If attachToParent is
    // true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_audio_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching. When a lookup returns null, the break leaves id
    // naming that view. For example, if only stateTextView is absent, the first three lookups
    // succeed and the message names stateTextView.
    missingId: {
      id = R.id.bottomLinearLayout;
      LinearLayout bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.shootImageView;
      ImageView shootImageView = ViewBindings.findChildViewById(rootView, id);
      if (shootImageView == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.switchImageView;
      ImageView switchImageView = ViewBindings.findChildViewById(rootView, id);
      if (switchImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // all six children were found.
      return new AudioRecordBinding((RelativeLayout) rootView, bottomLinearLayout, deleteImageView,
          shootImageView, stateTextView, switchImageView, timeTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
