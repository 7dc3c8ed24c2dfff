/*
 * A single bottom-navigation cell. inflateLayout fills this view with one of two layouts and
 * caches its icon, label and number children. Every setter after that works on those cached
 * children, so inflateLayout must run before any of them. The icon is either a drawable resource
 * or, when the inflated icon view is a LottieAnimationView, an animation that starts as soon as it
 * is set. The number badge and the label are shown or hidden on demand.
 */
package cn.brimetec.chat.kit.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.brimetec.chat.kit.R;

import com.airbnb.lottie.LottieAnimationView;

public class NavigationItemView extends ConstraintLayout {

    private ImageView iconView;
    private TextView textView;
    private TextView numberView;
    private boolean useTextLayout;

    public NavigationItemView(Context context) {
        this(context, null);
    }

    /**
     * Visibility changes only when needed, so repeated calls from a badge refresh cost nothing.
     */
    public void hideNumber() {
        if (numberView.getVisibility() == View.VISIBLE)
            numberView.setVisibility(View.GONE);
    }
    /**
     * The layout is inflated with this view as parent, so itemView is this view itself and the
     * lookups below search its new children.
     */
    public void inflateLayout(boolean useTextLayout, Context context) {
        this.useTextLayout = useTextLayout;
        View itemView;
        if (!useTextLayout)
            itemView = View.inflate(context, R.layout.bottom_navigation_icon, this);
        else
            itemView = View.inflate(context, R.layout.bottom_navigation_icon_text, this);
        iconView = itemView.findViewById(R.id.icon);
        textView = itemView.findViewById(R.id.text);
        numberView = itemView.findViewById(R.id.number);
    }

    public void showNumber() {
        if (numberView.getVisibility() != View.VISIBLE)
            numberView.setVisibility(View.VISIBLE);
    }

    public void setColorRes(ColorStateList color) {
        // A null color list keeps the label's current color.
        if (color != null)
            textView.setTextColor(color);
    }

    public void setIcon(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    public void setLottieJson(String json) {
        // With a plain ImageView icon this does nothing; with a Lottie icon each call loads the
        // animation and plays it from the start.
        if (iconView instanceof LottieAnimationView) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) iconView;
            lottieAnimationView.setAnimation(json);
            lottieAnimationView.playAnimation();
        }
    }

    public void setNumber(String number) {
        // A null number clears the badge text; whether the badge shows is left to showNumber and
        // hideNumber.
        this.numberView.setText(number == null ? "" : number);
    }

    public void setText(@StringRes int res) {
        // Goes through setText(String), so an empty string resource hides the label as well.
        setText(getContext().getString(res));
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);

    }

    public NavigationItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setText(String text) {
        // An empty or null label collapses the TextView with GONE rather than leaving a blank gap.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        }else {
            this.textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    public NavigationItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
