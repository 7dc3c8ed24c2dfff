package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.kit.R;

/**
 * One settings row: optional start icon, title, description, optional end icon and an arrow, with
 * a divider line under the row. Sizes and margins below 0 mean "leave as it is".
 */
public class OptionItemView extends LinearLayout {
    private final LinearLayout contentLayout;
    private final ImageView startImageView;
    private final TextView titleTextView;
    private final TextView descTextView;
    private final ImageView endImageView;
    private final ImageView arrowImageView;
    private final View dividerView;

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(16);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setMinimumHeight(dp(52));
        contentLayout.setPadding(padding, 0, padding, 0);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        startImageView = new ImageView(context);
        startImageView.setVisibility(GONE);
        LayoutParams startParams = new LayoutParams(dp(24), dp(24));
        startParams.rightMargin = dp(12);
        contentLayout.addView(startImageView, startParams);

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentLayout.addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // a layout may give the title as android:text
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleTextView.setText(a.getText(0));
        a.recycle();

        descTextView = new TextView(context);
        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descTextView.setGravity(Gravity.END);
        contentLayout.addView(descTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        endImageView = new ImageView(context);
        endImageView.setVisibility(GONE);
        LayoutParams endParams = new LayoutParams(dp(24), dp(24));
        endParams.leftMargin = dp(8);
        contentLayout.addView(endImageView, endParams);

        arrowImageView = new ImageView(context);
        arrowImageView.setImageResource(R.drawable.ic_arrow_right);
        LayoutParams arrowParams = new LayoutParams(dp(16), dp(16));
        arrowParams.leftMargin = dp(8);
        contentLayout.addView(arrowImageView, arrowParams);

        dividerView = new View(context);
        dividerView.setBackgroundColor(0xFFEEEEEE);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        dividerParams.leftMargin = padding;
        addView(dividerView, dividerParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ImageView getStartImageView() {
        return startImageView;
    }

    public ImageView getEndImageView() {
        return endImageView;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setDesc(CharSequence desc) {
        descTextView.setText(desc);
    }

    public void setStartImageSize(int width, int height) {
        setSize(startImageView, width, height);
    }

    public void setEndImageSize(int width, int height) {
        setSize(endImageView, width, height);
    }

    // Applied only when both sides are positive, so unset sizes keep the default icon size.
    private static void setSize(View view, int width, int height) {
        if (width > 0 && height > 0) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public void setDescMargin(int left, int right) {
        setMargins(descTextView, left, right);
    }

    public void setDividerMargin(int left, int right) {
        setMargins(dividerView, left, right);
    }

    private static void setMargins(View view, int left, int right) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (left >= 0) {
            params.leftMargin = left;
        }
        if (right >= 0) {
            params.rightMargin = right;
        }
        view.setLayoutParams(params);
    }

    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }

    public void setContentPadding(int padding) {
        contentLayout.setPadding(padding, contentLayout.getPaddingTop(), padding, contentLayout.getPaddingBottom());
    }

    public void setArrowResource(int resId) {
        arrowImageView.setImageResource(resId);
    }

    public void setArrowVisibility(int visibility) {
        arrowImageView.setVisibility(visibility);
    }
}
