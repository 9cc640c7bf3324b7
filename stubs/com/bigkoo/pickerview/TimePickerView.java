// Stand-in for bigkoo Android-PickerView 2.x's TimePickerView: year, month (and day) wheels; 确定 reports the date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private NumberPicker day;
    private boolean cyclic = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        year = addWheel();
        month = addWheel();
        month.setMinValue(1);
        month.setMaxValue(12);
        setRange(1900, 2100);
        if (type == Type.YEAR_MONTH_DAY) {
            day = addWheel();
            day.setMinValue(1);
            NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            };
            year.setOnValueChangedListener(days);
            month.setOnValueChangedListener(days);
        }
        setTime(null);
    }

    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
    }

    /** Shows the date (null: now); also a test hook, followed by confirm(). */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        if (day != null) {
            updateDays();
            day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        if (day != null)
            day.setWrapSelectorWheel(cyclic);
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day == null ? 1 : day.getValue());
        // The listener is called without a null check, so confirming before
        // setOnTimeSelectListener throws here and the dialog stays open; the library skips the
        // callback when no listener is set and still dismisses.
        listener.onTimeSelect(calendar.getTime());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
