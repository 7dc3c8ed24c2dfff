package cn.brimetec.chat.kit.screenrecord;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Drop-down of one named screen-record setting (resolution, frame rate, bitrate, ...).
 */
public class NamedSpinner extends AppCompatSpinner {
    public NamedSpinner(Context context) {
        super(context);
    }

    public NamedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
