/*
 * Binds the wheel_date layout, a LinearLayout root with two text views and three picker views, to
 * typed fields. inflate builds the tree and hands the root to bind, which checks each child by id
 * in field order. bind throws a NullPointerException naming the first one missing. Only a complete
 * set of views produces a binding, and the root is cast last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WheelDateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    /**
     * The three pickers share one type, so only their ids tell them apart in bind.
     */
    @NonNull
    public final WheelPicker firstPicker;

    @NonNull
    public final WheelPicker secondPicker;

    @NonNull
    public final WheelPicker thirdPicker;

    private WheelDateBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull WheelPicker firstPicker, @NonNull WheelPicker secondPicker, @NonNull WheelPicker thirdPicker) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.firstPicker = firstPicker;
        this.secondPicker = secondPicker;
        this.thirdPicker = thirdPicker;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WheelDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WheelDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false gives the root layout params of parent's type while
        // leaving it detached. The next line attaches it only on request, and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.wheel_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WheelDateBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each of the five lookups and leaves the block with the break. For
        // example, a missing second picker leaves id at R.id.wheel_date_second_picker for the
        // message.
        missingId:
        {
            id = R.id.wheel_date_first_text;
            TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstTextView != null) {
                id = R.id.wheel_date_second_text;
                TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (secondTextView != null) {
                    id = R.id.wheel_date_first_picker;
                    WheelPicker firstPicker = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
                    if (firstPicker != null) {
                        id = R.id.wheel_date_second_picker;
                        WheelPicker secondPicker = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
                        if (secondPicker != null) {
                            id = R.id.wheel_date_third_picker;
                            WheelPicker thirdPicker = (WheelPicker) ViewBindings.findChildViewById(rootView, id);
                            if (thirdPicker != null) {
                                // The root is cast to LinearLayout only once all five children are
                                // found; a root of another type fails here with
                                // ClassCastException.
                                return new WheelDateBinding((LinearLayout) rootView, firstTextView, secondTextView, firstPicker, secondPicker, thirdPicker);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }

        // getResourceName gives the id's name, of the form package:id/entry, which is appended to
        // the exception message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
