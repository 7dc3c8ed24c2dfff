package cn.brimetec.chat.kit.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

/**
 * A dialog to pick a day: title, optional subtitle or message, a year/month/day picker that
 * starts on the given day (today by default), and confirm/cancel. Months go in and come out as
 * 1-12. Confirm reports the day to the listener and closes the dialog.
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    private final AlertDialog dialog;

    private DatePickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String subTitle;
        private String message;
        private int mode;
        private int year;
        private int month;
        private int day;
        private OnDateSetListener listener;

        public Builder(Context context) {
            this.context = context;
            Calendar today = Calendar.getInstance();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DAY_OF_MONTH);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The caller's picker mode; every mode shows year, month and day. */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /** The day the picker starts on; month is 1-12. */
        public Builder setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
            return this;
        }

        public Builder setOnDateSetListener(OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSetListener listener) {
            return setOnDateSetListener(listener);
        }

        public DatePickerDialog create() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            String note = !TextUtils.isEmpty(subTitle) ? subTitle : message;
            if (!TextUtils.isEmpty(note)) {
                TextView noteView = new TextView(context);
                noteView.setText(note);
                noteView.setGravity(Gravity.CENTER);
                noteView.setPadding(padding, padding / 2, padding, 0);
                layout.addView(noteView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            DatePicker picker = new DatePicker(context);
            picker.setCalendarViewShown(false);
            picker.updateDate(year, month - 1, day);
            layout.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            AlertDialog alert = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(layout)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (listener != null) {
                            listener.onDateSet(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                        }
                    })
                    .create();
            return new DatePickerDialog(alert);
        }
    }
}
