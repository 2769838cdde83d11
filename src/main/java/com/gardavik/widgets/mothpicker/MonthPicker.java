package com.gardavik.widgets.mothpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * A month-and-year picker dialog. Months are 0-based (0 = January), as in java.util.Calendar; the
 * months that can be picked run from minMonth of minYear to maxMonth of maxYear.
 */
public final class MonthPicker {

    private MonthPicker() {
    }

    public interface OnYearMonthSetListener {
        void onYearMonthSet(int month, int year);
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month);
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

    public interface OnCancelListener {
        void onCancel(int month);
    }

    public static class MonthPickerDialog {
        private final Context context;
        private final OnYearMonthSetListener listener;
        private int year;
        private int month;
        private int minYear = 1970;
        private int maxYear = 2099;
        private int minMonth = 0;
        private int maxMonth = 11;
        private String title;
        private OnMonthSelectedListener monthSelectedListener;
        private OnYearSelectedListener yearSelectedListener;
        private OnCancelListener cancelListener;

        public MonthPickerDialog(Context context, OnYearMonthSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public void setActivatedMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setMinYear(int minYear) {
            this.minYear = minYear;
        }

        public void setMaxYear(int maxYear) {
            this.maxYear = maxYear;
        }

        public void setMinMonth(int minMonth) {
            this.minMonth = minMonth;
        }

        public void setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
            this.monthSelectedListener = listener;
        }

        public void setOnYearSelectedListener(OnYearSelectedListener listener) {
            this.yearSelectedListener = listener;
        }

        public void setOnCancelListener(OnCancelListener listener) {
            this.cancelListener = listener;
        }

        /**
         * The dialog, with a month wheel and a year wheel, ready to show.
         */
        public AlertDialog build() {
            String[] months = new DateFormatSymbols().getShortMonths();
            NumberPicker monthWheel = new NumberPicker(context);
            NumberPicker yearWheel = new NumberPicker(context);
            yearWheel.setMinValue(minYear);
            yearWheel.setMaxValue(Math.max(minYear, maxYear));
            yearWheel.setValue(Math.min(Math.max(year, minYear), Math.max(minYear, maxYear)));
            yearWheel.setWrapSelectorWheel(false);
            monthWheel.setWrapSelectorWheel(false);
            limitMonths(monthWheel, months, yearWheel.getValue());
            monthWheel.setValue(Math.max(Math.min(month, monthWheel.getMaxValue()), monthWheel.getMinValue()));
            monthWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                if (monthSelectedListener != null) monthSelectedListener.onMonthSelected(newValue);
            });
            yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                limitMonths(monthWheel, months, newValue);
                if (yearSelectedListener != null) yearSelectedListener.onYearSelected(newValue);
            });

            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            wheels.addView(monthWheel);
            wheels.addView(yearWheel);

            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(wheels)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (listener != null) listener.onYearMonthSet(monthWheel.getValue(), yearWheel.getValue());
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                    .setOnCancelListener(dialog -> {
                        if (cancelListener != null) cancelListener.onCancel(monthWheel.getValue());
                    })
                    .create();
        }

        /**
         * In minYear only the months from minMonth, in maxYear only those up to maxMonth can be
         * picked.
         */
        private void limitMonths(NumberPicker monthWheel, String[] months, int selectedYear) {
            int first = selectedYear <= minYear ? minMonth : 0;
            int last = Math.max(first, selectedYear >= maxYear ? maxMonth : 11);
            monthWheel.setDisplayedValues(null);
            monthWheel.setMinValue(first);
            monthWheel.setMaxValue(last);
            monthWheel.setDisplayedValues(Arrays.copyOfRange(months, first, last + 1));
        }
    }
}
