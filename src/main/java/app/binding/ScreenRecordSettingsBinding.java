/*
 * Binds the screen-record settings layout to typed fields: twelve NamedSpinner views, three
 * containers, a button and a toggle button, under a RelativeLayout root. The inflate overloads
 * inflate the layout and delegate to bind, which can also wrap a root inflated elsewhere. bind
 * looks each child up by id in a fixed sequence and stops at the first absent one with a
 * NullPointerException naming that id; the second container is not looked up but is the root
 * itself, cast to RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.screenrecord.NamedSpinner;

public final class ScreenRecordSettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout containerFirst;

    /**
     * Holds the same view as rootView: bind assigns the cast root here, so this is not a separate
     * child of the layout.
     */
    @NonNull
    public final RelativeLayout containerSecond;

    @NonNull
    public final LinearLayout containerThird;

    @NonNull
    public final NamedSpinner spinnerEighth;

    @NonNull
    public final NamedSpinner spinnerEleventh;

    @NonNull
    public final NamedSpinner spinnerFifth;

    @NonNull
    public final NamedSpinner spinnerFirst;

    @NonNull
    public final NamedSpinner spinnerFourth;

    @NonNull
    public final NamedSpinner spinnerNinth;

    @NonNull
    public final NamedSpinner spinnerSecond;

    @NonNull
    public final NamedSpinner spinnerSeventh;

    @NonNull
    public final NamedSpinner spinnerSixth;

    @NonNull
    public final NamedSpinner spinnerTenth;

    @NonNull
    public final NamedSpinner spinnerThird;

    @NonNull
    public final NamedSpinner spinnerTwelfth;

    @NonNull
    public final ToggleButton toggleButton;

    /**
     * Parameters run in bind's lookup order, with containerSecond in the slot where the root is
     * cast; reordering one side without the other compiles silently wherever types match, such as
     * between spinners, and binds views to the wrong fields.
     */
    private ScreenRecordSettingsBinding(@NonNull RelativeLayout rootView,
                                        @NonNull NamedSpinner spinnerFirst, @NonNull NamedSpinner spinnerSecond,
                                        @NonNull NamedSpinner spinnerThird, @NonNull NamedSpinner spinnerFourth,
                                        @NonNull LinearLayout containerFirst, @NonNull NamedSpinner spinnerFifth,
                                        @NonNull RelativeLayout containerSecond,
                                        @NonNull NamedSpinner spinnerSixth, @NonNull NamedSpinner spinnerSeventh,
                                        @NonNull LinearLayout containerThird, @NonNull NamedSpinner spinnerEighth,
                                        @NonNull Button actionButton, @NonNull NamedSpinner spinnerNinth,
                                        @NonNull NamedSpinner spinnerTenth,
                                        @NonNull NamedSpinner spinnerEleventh,
                                        @NonNull NamedSpinner spinnerTwelfth,
                                        @NonNull ToggleButton toggleButton) {
        this.rootView = rootView;
        this.spinnerFirst = spinnerFirst;
        this.spinnerSecond = spinnerSecond;
        this.spinnerThird = spinnerThird;
        this.spinnerFourth = spinnerFourth;
        this.containerFirst = containerFirst;
        this.spinnerFifth = spinnerFifth;
        this.containerSecond = containerSecond;
        this.spinnerSixth = spinnerSixth;
        this.spinnerSeventh = spinnerSeventh;
        this.containerThird = containerThird;
        this.spinnerEighth = spinnerEighth;
        this.actionButton = actionButton;
        this.spinnerNinth = spinnerNinth;
        this.spinnerTenth = spinnerTenth;
        this.spinnerEleventh = spinnerEleventh;
        this.spinnerTwelfth = spinnerTwelfth;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is not attached.
     */
    @NonNull
    public static ScreenRecordSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenRecordSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the parent only supplies layout params; addView below attaches on
        // request and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.screen_record_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenRecordSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view leaves the block with its id still set for the error below.
        missingId: {
            // findChildViewById looks through the root's children and their descendants but never
            // matches the root itself; the found view is cast to the local's type, so a view of
            // another type under this id throws ClassCastException here.
            id = R.id.record_spinner_first;
            NamedSpinner spinnerFirst = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFirst == null) {
                break missingId;
            }

            id = R.id.record_spinner_second;
            NamedSpinner spinnerSecond = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSecond == null) {
                break missingId;
            }

            id = R.id.record_spinner_third;
            NamedSpinner spinnerThird = ViewBindings.findChildViewById(rootView, id);
            if (spinnerThird == null) {
                break missingId;
            }

            id = R.id.record_spinner_fourth;
            NamedSpinner spinnerFourth = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFourth == null) {
                break missingId;
            }

            // The first container is a child found by id, unlike the second, which is the root.
            id = R.id.record_container_first;
            LinearLayout containerFirst = ViewBindings.findChildViewById(rootView, id);
            if (containerFirst == null) {
                break missingId;
            }

            id = R.id.record_spinner_fifth;
            NamedSpinner spinnerFifth = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFifth == null) {
                break missingId;
            }

            // Taken from the root by cast rather than by id lookup, since findChildViewById never
            // returns the root; a root of another type throws ClassCastException here, before the
            // sixth spinner is searched. No break follows, so the id left over from the fifth
            // spinner is never reported for this view.
            RelativeLayout containerSecond = (RelativeLayout) rootView;

            id = R.id.record_spinner_sixth;
            NamedSpinner spinnerSixth = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSixth == null) {
                break missingId;
            }

            id = R.id.record_spinner_seventh;
            NamedSpinner spinnerSeventh = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSeventh == null) {
                break missingId;
            }

            id = R.id.record_container_third;
            LinearLayout containerThird = ViewBindings.findChildViewById(rootView, id);
            if (containerThird == null) {
                break missingId;
            }

            id = R.id.record_spinner_eighth;
            NamedSpinner spinnerEighth = ViewBindings.findChildViewById(rootView, id);
            if (spinnerEighth == null) {
                break missingId;
            }

            // The action button sits between the eighth and ninth spinner lookups; the lookup
            // order only decides which id is reported when several views are absent.
            id = R.id.record_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.record_spinner_ninth;
            NamedSpinner spinnerNinth = ViewBindings.findChildViewById(rootView, id);
            if (spinnerNinth == null) {
                break missingId;
            }

            id = R.id.record_spinner_tenth;
            NamedSpinner spinnerTenth = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTenth == null) {
                break missingId;
            }

            id = R.id.record_spinner_eleventh;
            NamedSpinner spinnerEleventh = ViewBindings.findChildViewById(rootView, id);
            if (spinnerEleventh == null) {
                break missingId;
            }

            id = R.id.record_spinner_twelfth;
            NamedSpinner spinnerTwelfth = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTwelfth == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means all sixteen id-based lookups found a
            // view.
            id = R.id.record_toggle_button;
            ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            // The root is cast a second time for rootView; after the earlier cast succeeded this
            // one cannot fail, so rootView and containerSecond are the same object.
            return new ScreenRecordSettingsBinding((RelativeLayout) rootView, spinnerFirst, spinnerSecond,
                    spinnerThird, spinnerFourth, containerFirst, spinnerFifth, containerSecond,
                    spinnerSixth, spinnerSeventh, containerThird, spinnerEighth, actionButton,
                    spinnerNinth, spinnerTenth, spinnerEleventh, spinnerTwelfth, toggleButton);
        }
        // id always holds the id of the lookup that returned null, since every break comes right
        // after its assignment; getResourceName turns it into the resource name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
