/*
 * Stand-in for the Android-PickerView 4.1.x library (com.contrarywind:Android-PickerView, not served on
 * Maven Central): only the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Wheels for year, month, day, hour, minute and second (the type flags say which show; a hidden
 * field keeps the value it starts with). It starts on the current moment, the day wheel follows the
 * month's length, and a pick outside the range date is turned back to the range's nearest end.
 * Submit reports the picked date and dismisses; cancel dismisses.
 */
public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : startOfYear(DEFAULT_START_YEAR);
        if (options.endDate != null) {
            end = (Calendar) options.endDate.clone();
        } else {
            end = startOfYear(DEFAULT_END_YEAR + 1);
            end.add(Calendar.SECOND, -1);
        }
        LinearLayout picker = new LinearLayout(context);
        picker.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = createWheel(View.NO_ID);
            setUpWheel(wheel, LABELS[i], false);
            boolean shown = options.type == null || i >= options.type.length || options.type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> onWheelChanged());
            wheels[i] = wheel;
            picker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setItems(numbers(start.get(Calendar.YEAR), end.get(Calendar.YEAR), false));
        wheels[1].setItems(numbers(1, 12, false));
        wheels[3].setItems(numbers(0, 23, true));
        wheels[4].setItems(numbers(0, 59, true));
        wheels[5].setItems(numbers(0, 59, true));
        contentContainer.addView(createTopBar());
        contentContainer.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.findViewById(id("btnSubmit")).setOnClickListener(v -> {
            if (mPickerOptions.timeSelectListener != null) {
                mPickerOptions.timeSelectListener.onTimeSelect(getTime().getTime(), v);
            }
            dismiss();
        });
        contentContainer.findViewById(id("btnCancel")).setOnClickListener(v -> dismiss());
        setTime(clamp(Calendar.getInstance()));
    }

    private static Calendar startOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        return calendar;
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits ? String.format(Locale.ROOT, "%02d", i) : String.valueOf(i));
        }
        return list;
    }

    private Calendar clamp(Calendar calendar) {
        if (calendar.before(start)) {
            return (Calendar) start.clone();
        }
        if (calendar.after(end)) {
            return (Calendar) end.clone();
        }
        return calendar;
    }

    private void onWheelChanged() {
        Calendar picked = getTime();
        Calendar clamped = clamp(picked);
        // Also refreshes the day wheel for the picked month.
        setTime(clamped);
    }

    private void setTime(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        wheels[0].setCurrentItem(year - start.get(Calendar.YEAR));
        wheels[1].setCurrentItem(month);
        wheels[2].setItems(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), false));
        wheels[2].setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(calendar.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(calendar.get(Calendar.SECOND));
    }

    /** The moment the wheels show; a day past the month's end is taken as its last day. */
    private Calendar getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(start.get(Calendar.YEAR) + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int day = Math.min(wheels[2].getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        calendar.set(Calendar.MINUTE, wheels[4].getCurrentItem());
        calendar.set(Calendar.SECOND, wheels[5].getCurrentItem());
        return calendar;
    }
}
