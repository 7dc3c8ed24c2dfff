/*
 * Binds wheel_picker, a LinearLayout root holding an icon, two inner LinearLayouts, four text
 * views and three WheelPicker views, to typed fields. inflate builds the tree and hands it to
 * bind. bind performs ten id lookups in a fixed order and throws naming the first absent view. The
 * root is cast only when the object is constructed. The constructor's parameter order differs from
 * the field declaration order, so arguments follow the constructor's positions, not the field
 * list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aigestudio.wheelpicker.WheelPicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;

public final class WheelPickerBinding implements ViewBinding {
  @NonNull
  public final WheelPicker firstPicker;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is filled from the view with id title_text, not from an id named after its
   * position.
   */
  @NonNull
  public final TextView fourthText;

  @NonNull
  public final WheelPicker secondPicker;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final WheelPicker thirdPicker;

  @NonNull
  public final TextView thirdText;

  /**
   * Arguments come in this order: icon, first layout, first text, second layout, second text,
   * third text, fourth text, then the three pickers. bind passes them in exactly this order.
   */
  private WheelPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout firstLayout, @NonNull TextView firstText,
      @NonNull LinearLayout secondLayout, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull WheelPicker firstPicker,
      @NonNull WheelPicker secondPicker, @NonNull WheelPicker thirdPicker) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.firstPicker = firstPicker;
    this.secondPicker = secondPicker;
    this.thirdPicker = thirdPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params while the inflater does not attach. Passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.wheel_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelPickerBinding bind(@NonNull View rootView) {
    // Texts and layouts are looked up before the pickers. A layout missing both second_text and
    // first_picker therefore reports second_text.
    int id;
    missingId: {
      id = R.id.picker_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // A missing title_text is reported under that id even though the field it fills is
      // fourthText.
      id = R.id.title_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.first_picker;
      WheelPicker firstPicker = ViewBindings.findChildViewById(rootView, id);
      if (firstPicker == null) {
        break missingId;
      }

      id = R.id.second_picker;
      WheelPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.third_picker;
      WheelPicker thirdPicker = ViewBindings.findChildViewById(rootView, id);
      if (thirdPicker == null) {
        break missingId;
      }

      // A root that is not a LinearLayout is caught only here, as ClassCastException, after all
      // ten views have been found.
      return new WheelPickerBinding((LinearLayout) rootView, iconImage, firstLayout, firstText,
          secondLayout, secondText, thirdText, fourthText, firstPicker, secondPicker, thirdPicker);
    }
    // getResourceName gives the full package:type/entry form, so the message carries the qualified
    // name of the id that failed, such as one ending in id/third_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
