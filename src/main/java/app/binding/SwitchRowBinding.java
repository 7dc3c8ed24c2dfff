/*
 * Binds the switch_row layout, a LinearLayout root holding one SwitchMaterial, to typed fields.
 * bind looks up the switch by id and throws a NullPointerException with its resource name if it is
 * absent. Otherwise it wraps the root and the switch.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchMaterial switchMaterial;

    private SwitchRowBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial switchMaterial) {
        this.rootView = rootView;
        this.switchMaterial = switchMaterial;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the root layout params of its type without attaching it. addView does that
        // only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.switch_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        int id = R.id.switch_row_switch;
        SwitchMaterial switchMaterial = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
        if (switchMaterial == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast comes after the switch is found, so a root that is not a LinearLayout fails
        // here with ClassCastException.
        return new SwitchRowBinding((LinearLayout) rootView, switchMaterial);
    }
}
