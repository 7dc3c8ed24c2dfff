/*
 * Binds a settings layout made of switches, text views, two row containers, an edit text and two
 * images to typed final fields. The inflate overloads load the layout and delegate to bind. bind
 * resolves all twelve children by id in a fixed order, throws a NullPointerException naming the
 * first missing id, and casts each view to its declared type. The root is cast to LinearLayout and
 * returned by getRoot, and every field is assigned once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.FixedTextInputEditText;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchMaterial allowArrivedNotifyMsgSwitcher;

    @NonNull
    public final FixedTextInputEditText customPortEditText;

    @NonNull
    public final RelativeLayout enterKeyIsSendSettings;

    @NonNull
    public final TextView enterKeyIsSendTextView;

    @NonNull
    public final ImageView importantTipImageView;

    /**
     * Declared as ImageView, and bind casts the view found under important_tip_text_view to
     * ImageView. That view must therefore be an ImageView or a subclass, and using TextView
     * methods would require changing the type both here and in bind.
     */
    @NonNull
    public final ImageView importantTipTextView;

    @NonNull
    public final SwitchMaterial notifyWithVoipSwitcher;

    @NonNull
    public final TextView notifyWithVoipTextView;

    @NonNull
    public final RelativeLayout notifyReceiveSettings;

    @NonNull
    public final SwitchMaterial notifyReceiveSwitcher;

    @NonNull
    public final TextView notifyReceiveTextView;

    /**
     * Bound from the id switcher, separate from the three other SwitchMaterial fields.
     */
    @NonNull
    public final SwitchMaterial switcher;

    /**
     * The constructor takes four SwitchMaterial, three TextView, two ImageView and two
     * RelativeLayout arguments, in an order that differs from the field order. bind must match
     * this sequence exactly, because swapping two arguments of the same type compiles and silently
     * binds the wrong switch or label.
     */
    private SwitchSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull SwitchMaterial allowArrivedNotifyMsgSwitcher,
            @NonNull SwitchMaterial notifyWithVoipSwitcher,
            @NonNull FixedTextInputEditText customPortEditText,
            @NonNull RelativeLayout enterKeyIsSendSettings,
            @NonNull TextView enterKeyIsSendTextView,
            @NonNull ImageView importantTipImageView,
            @NonNull ImageView importantTipTextView,
            @NonNull SwitchMaterial notifyReceiveSwitcher,
            @NonNull SwitchMaterial switcher,
            @NonNull TextView notifyWithVoipTextView,
            @NonNull RelativeLayout notifyReceiveSettings,
            @NonNull TextView notifyReceiveTextView
    ) {
        this.rootView = rootView;
        this.allowArrivedNotifyMsgSwitcher = allowArrivedNotifyMsgSwitcher;
        this.customPortEditText = customPortEditText;
        this.enterKeyIsSendSettings = enterKeyIsSendSettings;
        this.enterKeyIsSendTextView = enterKeyIsSendTextView;
        this.importantTipImageView = importantTipImageView;
        this.importantTipTextView = importantTipTextView;
        this.notifyWithVoipSwitcher = notifyWithVoipSwitcher;
        this.notifyWithVoipTextView = notifyWithVoipTextView;
        this.notifyReceiveSettings = notifyReceiveSettings;
        this.notifyReceiveSwitcher = notifyReceiveSwitcher;
        this.notifyReceiveTextView = notifyReceiveTextView;
        this.switcher = switcher;
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the detached root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater. The addView below attaches the root once,
        // and it throws a NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.switch_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View rootView) {
        // Lookups follow the constructor's argument order. The first missing view ends binding
        // with an error naming its resource, so later views are not checked.
        int id = R.id.allow_arrived_notify_msg_switcher;
        SwitchMaterial allowArrivedNotifyMsgSwitcher = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
        if (allowArrivedNotifyMsgSwitcher == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.notify_with_voip_switcher;
        SwitchMaterial notifyWithVoipSwitcher = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
        if (notifyWithVoipSwitcher == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.custom_port_edit_text;
        // The cast requires the imported FixedTextInputEditText class or a subclass under this id,
        // not a plain EditText.
        FixedTextInputEditText customPortEditText = (FixedTextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (customPortEditText == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.enter_key_is_send_settings;
        RelativeLayout enterKeyIsSendSettings = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (enterKeyIsSendSettings == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.enter_key_is_send_text_view;
        TextView enterKeyIsSendTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (enterKeyIsSendTextView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.important_tip_image_view;
        ImageView importantTipImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (importantTipImageView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.important_tip_text_view;
        // Cast to ImageView, matching the field type, so a TextView under this id would throw a
        // ClassCastException.
        ImageView importantTipTextView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (importantTipTextView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.notify_receive_switcher;
        SwitchMaterial notifyReceiveSwitcher = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
        if (notifyReceiveSwitcher == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.switcher;
        // The four switch lookups use distinct ids, so each SwitchMaterial field refers to a
        // different view.
        SwitchMaterial switcher = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
        if (switcher == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.notify_with_voip_text_view;
        TextView notifyWithVoipTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (notifyWithVoipTextView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.notify_receive_settings;
        RelativeLayout notifyReceiveSettings = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (notifyReceiveSettings == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        id = R.id.notify_receive_text_view;
        TextView notifyReceiveTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (notifyReceiveTextView == null) {
            throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(id));
        }
        // The root cast comes last. A root that is not a LinearLayout fails here with a
        // ClassCastException after all twelve children were found.
        return new SwitchSettingsBinding((LinearLayout) rootView, allowArrivedNotifyMsgSwitcher, notifyWithVoipSwitcher, customPortEditText, enterKeyIsSendSettings, enterKeyIsSendTextView, importantTipImageView, importantTipTextView, notifyReceiveSwitcher, switcher, notifyWithVoipTextView, notifyReceiveSettings, notifyReceiveTextView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
