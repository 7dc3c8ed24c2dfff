package cn.brimetec.chat.kit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A BaseActivity for the settings screens: it can draw a thin divider under the title bar
 * (showTitleDivider) and give the window a transparent background (isTransparentWindow).
 */
public abstract class WfcBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        if (isTransparentWindow()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (showTitleDivider() && titleBar != null && titleBar.getParent() instanceof LinearLayout) {
            LinearLayout root = (LinearLayout) titleBar.getParent();
            View divider = new View(this);
            divider.setBackgroundColor(0xFFE5E5E5);
            divider.setVisibility(titleBar.getVisibility());
            root.addView(divider, root.indexOfChild(titleBar) + 1,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    protected boolean showTitleDivider() {
        return false;
    }

    public boolean isTransparentWindow() {
        return false;
    }
}
