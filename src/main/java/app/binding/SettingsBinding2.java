/*
 * Binds the settings2 layout, fourteen views under a LinearLayout root: five SwitchMaterial
 * toggles, four TextViews, an input field, a RelativeLayout row, two ImageViews and a Button.
 * inflate builds the tree and hands it to bind. bind resolves each child by id in a fixed order
 * and builds the binding, or throws with the resource name of the first missing id. No field is
 * taken from the root, so if the layout drops or renames any of the fourteen ids, bind fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.FixedTextInputEditText;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial firstSwitch;

  @NonNull
  public final SwitchMaterial secondSwitch;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final FixedTextInputEditText inputEditText;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final SwitchMaterial thirdSwitch;

  @NonNull
  public final SwitchMaterial fourthSwitch;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final SwitchMaterial fifthSwitch;

  /**
   * Fifteen parameters in a fixed order, and many share a type: five SwitchMaterial, four TextView
   * and two ImageView. A misordered argument in bind would still compile and would put the wrong
   * view in a field.
   */
  private SettingsBinding2(@NonNull LinearLayout rootView, @NonNull SwitchMaterial firstSwitch,
      @NonNull SwitchMaterial secondSwitch, @NonNull TextView firstText,
      @NonNull FixedTextInputEditText inputEditText, @NonNull RelativeLayout rowLayout,
      @NonNull TextView secondText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull Button actionButton,
      @NonNull SwitchMaterial thirdSwitch, @NonNull SwitchMaterial fourthSwitch,
      @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull SwitchMaterial fifthSwitch) {
    this.rootView = rootView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.firstText = firstText;
    this.inputEditText = inputEditText;
    this.rowLayout = rowLayout;
    this.secondText = secondText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.actionButton = actionButton;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthSwitch = fifthSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run first and second switch, first text, input, row, second text, both images,
    // button, third and fourth switch, third and fourth text, then the fifth switch. If
    // settings_input and settings_button are both absent, the three lookups before the input
    // succeed and the message names settings_input; the button is never checked.
    missingId: {
      id = R.id.settings_first_switch;
      SwitchMaterial firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.settings_second_switch;
      SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.settings_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.settings_input;
      // The lookup's generic result is assigned to the declared type, so a view with this id of
      // another class throws ClassCastException instead of the missing-view message; the same
      // holds for every lookup here.
      FixedTextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.settings_row;
      RelativeLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.settings_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.settings_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.settings_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.settings_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.settings_third_switch;
      SwitchMaterial thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.settings_fourth_switch;
      SwitchMaterial fourthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitch == null) {
        break missingId;
      }

      id = R.id.settings_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.settings_fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.settings_fifth_switch;
      SwitchMaterial fifthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fifthSwitch == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new SettingsBinding2((LinearLayout) rootView, firstSwitch, secondSwitch, firstText,
          inputEditText, rowLayout, secondText, firstImage, secondImage, actionButton, thirdSwitch,
          fourthSwitch, thirdText, fourthText, fifthSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params. Attaching happens in the next step,
    // and with attachToParent true a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.settings2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
