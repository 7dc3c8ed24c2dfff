/*
 * Wraps the settings layout: a LinearLayout root holding two SwitchMaterial switches, a Button, an
 * ImageView, an inner LinearLayout and five TextViews. inflate builds the tree, and bind resolves
 * ten children by id in the order the fields are declared, giving up at the first missing one.
 * Callers reach the widgets only through these final fields. The binding keeps no other state and
 * does not change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is one of two switches of the same type. enableSwitch and secondSwitch differ only by id,
   * settings_enable_switch versus settings_second_switch.
   */
  @NonNull
  public final SwitchMaterial enableSwitch;

  @NonNull
  public final TextView titleText;

  /**
   * It is found by id as a child, so it is a nested LinearLayout distinct from the root.
   */
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * It is typed as Button, so the view under settings_confirm must be a Button or a subclass.
   * Otherwise the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final SwitchMaterial secondSwitch;

  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial enableSwitch,
      @NonNull TextView titleText, @NonNull LinearLayout actionLayout,
      @NonNull TextView subtitleText, @NonNull ImageView iconImage, @NonNull Button confirmButton,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView detailText,
      @NonNull SwitchMaterial secondSwitch) {
    this.rootView = rootView;
    this.enableSwitch = enableSwitch;
    this.titleText = titleText;
    this.actionLayout = actionLayout;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.confirmButton = confirmButton;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.secondSwitch = secondSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout parameters. Attachment happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.settings_enable_switch;
      SwitchMaterial enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.settings_action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.settings_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.settings_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.settings_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.settings_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.settings_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.settings_second_switch;
      SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      // This point is reached only after all ten lookups succeed. The root cast then throws
      // ClassCastException if the root is not a LinearLayout.
      return new SettingsBinding((LinearLayout) rootView, enableSwitch, titleText, actionLayout,
          subtitleText, iconImage, confirmButton, labelText, valueText, detailText, secondSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because id is reassigned before each lookup, the message names the first failure. A layout
    // missing both settings_label and settings_second_switch reports only settings_label, the
    // seventh lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
