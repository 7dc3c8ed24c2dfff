/*
 * Gives typed access to the views of the audio playback and upload screen in
 * R.layout.activity_audio_use. inflate builds the tree and passes its root to bind. bind looks up
 * six child views, including a LoadCircleView, in a fixed order, then casts the root to
 * LinearLayout and stores everything in final fields. Lookups stop at the first missing view, and
 * bind then throws with that view's resource name instead of returning a partial binding.
 */
package app.databinding;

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

import cn.brimetec.chat.kit.widget.waitDialog.LoadCircleView;

import uni.UNIE5093DB.R;

public final class AudioUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileTitleTextView;

  @NonNull
  public final ImageView playImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final LinearLayout uploadLinearLayout;

  @NonNull
  public final LoadCircleView uploadProgressBar;

  @NonNull
  public final TextView uploadTipTextView;

  private AudioUseBinding(@NonNull LinearLayout rootView, @NonNull TextView fileTitleTextView,
      @NonNull ImageView playImageView, @NonNull TextView timeTextView,
      @NonNull LinearLayout uploadLinearLayout, @NonNull LoadCircleView uploadProgressBar,
      @NonNull TextView uploadTipTextView) {
    this.rootView = rootView;
    this.fileTitleTextView = fileTitleTextView;
    this.playImageView = playImageView;
    this.timeTextView = timeTextView;
    this.uploadLinearLayout = uploadLinearLayout;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadTipTextView = uploadTipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater size the root for it; attaching is done separately
    // below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_audio_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioUseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and each records its id first. If both uploadLinearLayout and
    // uploadTipTextView are absent, the break happens at uploadLinearLayout, so only that name is
    // reported.
    missingId: {
      id = R.id.fileTitleTextView;
      TextView fileTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileTitleTextView == null) {
        break missingId;
      }

      id = R.id.playImageView;
      ImageView playImageView = ViewBindings.findChildViewById(rootView, id);
      if (playImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.uploadLinearLayout;
      LinearLayout uploadLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLinearLayout == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      // The generic lookup result is assigned straight to LoadCircleView. A view with this id but
      // of another class therefore fails here with ClassCastException, not through missingId.
      LoadCircleView uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.uploadTipTextView;
      TextView uploadTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploadTipTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AudioUseBinding((LinearLayout) rootView, fileTitleTextView, playImageView,
          timeTextView, uploadLinearLayout, uploadProgressBar, uploadTipTextView);
    }
    // Reached only by a break, so id always holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
