/*
 * Chains two platform dialogs to pick a date and then a time, and reports the result to a listener
 * and a TextView. Each show method builds a starting Calendar and a completion callback; pick runs
 * the date dialog, whose callback opens the time dialog, whose callback hands over the finished
 * Calendar. The pair constructor leaves tvTarget null and the single constructor leaves tvStart
 * and tvEnd null, so each show method works only with its matching constructor.
 */
package com.solbevel.pajx_sn_android.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date and time picking with the plain Android dialogs: a DatePickerDialog, then a
 * TimePickerDialog. The chosen time is written into the given TextView in the given pattern and
 * then handed to the TimeSelectListener, which must be set before a picker opens.
 * <p>
 * Two uses: a start/end pair (showStartTimePicker / showEndTimePicker, values yyyyMMddHHmmss) and
 * a single field (showPicker, value in the pattern's form). Seconds are always 00.
 */
public class TimePickerUtil {
    private final Context context;
    private final TextView tvStart;
    private final TextView tvEnd;
    private final TextView tvTarget;
    /**
     * The form of text written into the TextViews; raw values for the listener always use
     * DateUtil.PATTERN_RAW instead.
     */
    private final String pattern;
    private TimeSelectListener timeSelectListener;
    /**
     * The last chosen start, so the start picker reopens there. Null until one is chosen.
     */
    private Calendar lastStart;

    /**
     * For a start/end pair.
     *
     * @param withDate    kept for the callers (all pass true); a date is always picked first
     * @param withSeconds kept for the callers; the pickers choose no seconds (always 00)
     * @param pattern     the form written into the TextViews, e.g. "MM/dd HH:mm"
     */
    public TimePickerUtil(Context context, boolean withDate, boolean withSeconds,
                          TextView tvStart, TextView tvEnd, String pattern) {
        this.context = context;
        this.tvStart = tvStart;
        this.tvEnd = tvEnd;
        this.tvTarget = null;
        this.pattern = pattern;
    }

    /**
     * For one field, e.g. an end time written as "yyyy-MM-dd HH:mm:ss".
     */
    public TimePickerUtil(Context context, TextView tvTarget, String pattern) {
        this.context = context;
        this.tvStart = null;
        this.tvEnd = null;
        this.tvTarget = tvTarget;
        this.pattern = pattern;
    }

    public void setTimeSelectListener(TimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * Opens at the last chosen start, or now. On selection the start field shows the pattern text
     * and onStartTimeSelected gets yyyyMMddHHmmss.
     *
     * @param isDialog   kept for the callers; the pickers are always dialogs
     * @param cancelable whether a tap outside the dialog closes it
     */
    public void showStartTimePicker(boolean isDialog, boolean cancelable) {
        // Cloned, so a pick that is cancelled or still open leaves lastStart unchanged.
        Calendar initial = lastStart != null ? (Calendar) lastStart.clone() : Calendar.getInstance();
        pick("开始时间", initial, cancelable, calendar -> {
            // pick already cloned this Calendar, so nothing changes lastStart until another start
            // is confirmed.
            lastStart = calendar;
            String value = DateUtil.format(calendar.getTime(), DateUtil.PATTERN_RAW);
            setText(tvStart, calendar);
            // onTimeSelected always fires before the start-specific callback.
            timeSelectListener.onTimeSelected(value);
            timeSelectListener.onStartTimeSelected(value);
        });
    }

    /**
     * Opens at the given yyyyMMddHHmmss time (at least yyyyMMddHHmm), or now when it does not
     * parse. On selection the end field shows the pattern text and onEndTimeSelected gets
     * yyyyMMddHHmmss.
     */
    public void showEndTimePicker(String time, boolean isDialog, boolean cancelable) {
        Calendar initial = Calendar.getInstance();
        // Only the first 12 digits are used, so seconds and extra characters do not matter:
        // "20200521083400" opens at 2020-05-21 08:34. Shorter text keeps now.
        if (!TextUtils.isEmpty(time) && time.length() >= 12) {
            long millis = DateUtil.parseTime(time.substring(0, 12), "yyyyMMddHHmm");
            // parseTime gives 0 when the text does not parse, which also keeps now.
            if (millis > 0) {
                initial.setTimeInMillis(millis);
            }
        }
        pick("结束时间", initial, cancelable, calendar -> {
            String value = DateUtil.format(calendar.getTime(), DateUtil.PATTERN_RAW);
            setText(tvEnd, calendar);
            timeSelectListener.onTimeSelected(value);
            timeSelectListener.onEndTimeSelected(value);
        });
    }

    /**
     * Single field picker titled "&lt;title&gt;时间", opening now. On selection the field shows the
     * pattern text and onDateTimeSelected gets that same text.
     */
    public void showPicker(String title, boolean isDialog, boolean cancelable) {
        pick(title + "时间", Calendar.getInstance(), cancelable, calendar -> {
            // The same pattern text goes to the field and to onDateTimeSelected, while
            // onTimeSelected gets the raw form: with "yyyy-MM-dd HH:mm:ss" that is "2020-05-21
            // 08:34:00" against "20200521083400".
            String text = DateUtil.format(calendar.getTime(), pattern);
            tvTarget.setText(text);
            timeSelectListener.onTimeSelected(DateUtil.format(calendar.getTime(), DateUtil.PATTERN_RAW));
            timeSelectListener.onDateTimeSelected(text);
        });
    }

    private void setText(TextView textView, Calendar calendar) {
        // Start and end fields both use the constructor's pattern.
        textView.setText(DateUtil.format(calendar.getTime(), pattern));
    }

    /**
     * Date dialog, then time dialog; seconds are cleared.
     */
    private void pick(String title, Calendar initial, boolean cancelable, OnPicked onPicked) {
        // A working copy, so the caller's Calendar is never changed; seconds are cleared here, so
        // every result ends in 00.
        final Calendar chosen = (Calendar) initial.clone();
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        DatePickerDialog dateDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            // month is 0-based, as Calendar expects, and is passed straight through.
            chosen.set(year, month, dayOfMonth);
            // Fires as soon as the date is set, even if the time dialog is then cancelled.
            timeSelectListener.onDateSelected(DateUtil.format(chosen.getTime(), "yyyyMMdd"));
            // The time dialog opens only after a date is set; cancelling the date dialog ends the
            // flow with no callbacks.
            pickTime(title, chosen, cancelable, onPicked);
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        dateDialog.setTitle(title);
        dateDialog.setCanceledOnTouchOutside(cancelable);
        dateDialog.show();
    }

    private void pickTime(String title, Calendar chosen, boolean cancelable, OnPicked onPicked) {
        TimePickerDialog timeDialog = new TimePickerDialog(context, (view, hourOfDay, minute) -> {
            chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
            chosen.set(Calendar.MINUTE, minute);
            onPicked.onPicked(chosen);
        }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true);
        timeDialog.setTitle(title);
        timeDialog.setCanceledOnTouchOutside(cancelable);
        timeDialog.show();
    }

    /**
     * The completion step each show method supplies to pick.
     */
    private interface OnPicked {
        void onPicked(Calendar calendar);
    }

    /**
     * Every callback has an empty body, so a caller overrides only the ones it needs.
     * Start/end pickers call onTimeSelected and onStartTimeSelected / onEndTimeSelected with
     * yyyyMMddHHmmss; showPicker calls onTimeSelected (yyyyMMddHHmmss) and onDateTimeSelected
     * (pattern text); onDateSelected gets yyyyMMdd once the date step is done.
     */
    public interface TimeSelectListener {
        default void onStartTimeSelected(String time) {
        }

        default void onEndTimeSelected(String time) {
        }

        default void onTimeSelected(String time) {
        }

        default void onDateSelected(String date) {
        }

        default void onDateTimeSelected(String time) {
        }
    }
}
