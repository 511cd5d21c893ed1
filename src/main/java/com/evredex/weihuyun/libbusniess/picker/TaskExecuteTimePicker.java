/*
 * Builds a bottom picker for a task's execution time and reports the result as one string through
 * OnConfirmListener. The constructor builds one of two pickers. For a cycle task it fills the day,
 * hour and minute columns and builds an options picker with seven weekday check boxes. Otherwise
 * it builds a date-time picker. The picker callbacks fill the choosed fields, and getExecuteTime
 * reads them to build the string. show opens whichever picker was built.
 */
package com.evredex.weihuyun.libbusniess.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gartedor.libcommon.utils.DateUtils;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.ListUtils;
import com.evredex.weihuyun.libbusniess.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

/**
 * 计划任务时间选择控制器
 *
 */
public class TaskExecuteTimePicker {

    private final Context context;
    /**
     * Fixed at construction; the constructor, the options layout and getExecuteTime all branch on
     * it.
     */
    private final boolean isCycleTask;
    private OnConfirmListener onConfirmListener;

    /**
     * Only one of these two pickers is built per instance, chosen by isCycleTask; the other stays
     * null, which show relies on.
     */
    private OptionsPickerView pvNoLinkOptions;
    private TimePickerView pvTime;


    /**
     * Option columns for the options picker, filled only for cycle tasks; the positions the wheels
     * report index into them.
     */
    private final ArrayList<String> day = new ArrayList<>();
    private final ArrayList<String> hour = new ArrayList<>();
    private final ArrayList<String> minute = new ArrayList<>();


    /**
     * Positions 0 to 6 of the checked weekday boxes, as strings, rebuilt on each confirm.
     */
    private List<String> choosedWeek = new ArrayList<>();
    private String choosedDay = "";
    private String choosedHour = "";
    private String choosedMinute = "";
    /**
     * Formatted date-time from the date-time picker; getExecuteTime reads it only when isCycleTask
     * is false.
     */
    private String choosedTime = "";

    public TaskExecuteTimePicker(Context context, boolean isCycleTask) {
        this.context = context;
        this.isCycleTask = isCycleTask;
        if (isCycleTask) {
            initData();
        } else {
            initTime();
        }
    }

    private void initData() {
        day.add("今天");
        day.add("明天");
        day.add("后天");

        // Zero-pads single digits so every hour has two characters: 0 gives "00", 9 gives "09", 10
        // gives "10".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour.add("0" + i);
            } else {
                hour.add(String.valueOf(i));
            }
        }

        // Minutes come in quarter-hour steps, so the minute column has four entries.
        minute.add("00");
        minute.add("15");
        minute.add("30");
        minute.add("45");
        initPicker();
    }

    private void initTime() {
        // On confirm the picked Date is formatted and passed straight to the listener through
        // getExecuteTime. The type array shows year, month, day, hour and minute but hides
        // seconds, and the range starts at the current time.
        pvTime = new TimePickerBuilder(context, (date, v) -> {
            choosedTime = DateUtils.formatDateFull(date.getTime());
            onConfirmListener.onConfirm(getExecuteTime());
            Timber.e("choosedTime:" + choosedTime);
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setItemVisibleCount(8)
                .setRangDate(Calendar.getInstance(), null)
                .isDialog(false)
                .isCenterLabel(true).setOutSideCancelable(false)
                .setTextColorCenter(0XFFFA9C2D)
                .setSubmitColor(0XFFFA9C2D)
                .setCancelColor(0XFFFA9C2D)
                .build();
    }

    private void initPicker() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Positions 0, 1 and 2 match 今天, 明天 and 后天 in day, and each is turned into a
                // concrete date by DateUtils.
                switch (options1) {
                    case 0:
                        choosedDay = DateUtils.getToday();
                        break;
                    case 1:
                        choosedDay = DateUtils.getTomorrow();
                        break;
                    case 2:
                        choosedDay = DateUtils.getTheDayAfterTomorrow();
                        break;
                    default:
                        break;
                }
                // Hour and minute are taken as their list strings, e.g. positions 8 and 2 give
                // "08" and "30".
                choosedHour = hour.get(options2);
                choosedMinute = minute.get(options3);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        })
                .setItemVisibleCount(5)
                .isDialog(false)
                .setLabels("", "时", "分")
                .isCenterLabel(true).setOutSideCancelable(false)
                .setTextColorCenter(0XFFFA9C2D);

        // The custom layout holds its own cancel and submit buttons and the weekday boxes, so the
        // buttons are wired here.
        optionsPickerBuilder.setLayoutRes(R.layout.pickerview_custom_options, v -> {

            final List<CheckBox> list = new ArrayList<>();
            CheckBox tv_day0 = v.findViewById(R.id.tv_day0);
            CheckBox tv_day1 = v.findViewById(R.id.tv_day1);
            CheckBox tv_day2 = v.findViewById(R.id.tv_day2);
            CheckBox tv_day3 = v.findViewById(R.id.tv_day3);
            CheckBox tv_day4 = v.findViewById(R.id.tv_day4);
            CheckBox tv_day5 = v.findViewById(R.id.tv_day5);
            CheckBox tv_day6 = v.findViewById(R.id.tv_day6);


            // List order sets the week value: a box's index in this list is the number
            // getExecuteTime reports for it.
            list.add(tv_day0);
            list.add(tv_day1);
            list.add(tv_day2);
            list.add(tv_day3);
            list.add(tv_day4);
            list.add(tv_day5);
            list.add(tv_day6);


            View llTop = v.findViewById(R.id.ll_top);
            View optionspicker = v.findViewById(R.id.optionspicker);

            View options1 = v.findViewById(R.id.options1);
            LinearLayout.LayoutParams lastOptionspicker = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For cycle tasks the weekday row is shown, the options1 view is hidden and the wheels
            // get 90dp side margins.
            if (isCycleTask) {
                llTop.setVisibility(View.VISIBLE);
                options1.setVisibility(View.GONE);
                lastOptionspicker.leftMargin = DensityUtil.dp2px(90);
                lastOptionspicker.rightMargin = DensityUtil.dp2px(90);
                optionspicker.setLayoutParams(lastOptionspicker);
            } else {
                llTop.setVisibility(View.GONE);
                options1.setVisibility(View.VISIBLE);
                lastOptionspicker.leftMargin = DensityUtil.dp2px(60);
                lastOptionspicker.rightMargin = DensityUtil.dp2px(60);
                optionspicker.setLayoutParams(lastOptionspicker);
            }


            //取消按钮
            v.findViewById(R.id.btnCancel).setOnClickListener(view -> {
                // Cancel clears every choice so a later getExecuteTime does not reuse the previous
                // selection; the listener is not called.
                pvNoLinkOptions.dismiss();
                resetChoosedValue();
            });
            //确定按钮
            v.findViewById(R.id.btnSubmit).setOnClickListener(view -> {
                //返回的分别是三个级别的选中位置
                pvNoLinkOptions.returnData();

                // returnData just above fires onOptionsSelect, which fills day, hour and minute
                // before the weekday list is rebuilt from the checked boxes.
                choosedWeek = new ArrayList<>();
                for (CheckBox cb : list) {
                    if (cb.isChecked()) {
                        choosedWeek.add(String.valueOf(list.indexOf(cb)));
                    }
                }

                //pickerview 消失
                pvNoLinkOptions.dismiss();
                // For cycle tasks the calendar day is dropped, so the result carries only weekdays
                // and a time of day.
                if (isCycleTask) {
                    choosedDay = "";
                } else {
                    choosedWeek = new ArrayList<>();
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(getExecuteTime());
                }
                Timber.e("choosedweek--->" + choosedWeek.toString());
                Timber.e("choosedDay--->" + choosedDay);
                Timber.e("choosedHour--->" + choosedHour);
                Timber.e("choosedMinute--->" + choosedMinute);
            });
        });

        optionsPickerBuilder.setSubmitColor(0XFFFA9C2D);
        optionsPickerBuilder.setCancelColor(0XFFFA9C2D);
        pvNoLinkOptions = optionsPickerBuilder.build();
        pvNoLinkOptions.setNPicker(day, hour, minute);
        // Initial wheel positions: day 0 (今天), hour 1 ("01"), minute 1 ("15").
        pvNoLinkOptions.setSelectOptions(0, 1, 1);
    }

    private void resetChoosedValue() {
        choosedWeek = new ArrayList<>();
        choosedDay = "";
        choosedHour = "";
        choosedMinute = "";
    }

    /**
     * Joins the chosen values into the string the listener receives. Cycle example: boxes 1 and 3
     * checked, hour "08", minute "30" gives list2String of ["1","3"] followed by ";08:30:00". With
     * no weekday checked, the prefix and semicolon are left out. For a non-cycle task only
     * choosedTime is appended.
     */
    public String getExecuteTime() {

        final StringBuilder stringBuilder = new StringBuilder();
        if (!ListUtils.isEmpty(choosedWeek)) {
            stringBuilder.append(ListUtils.list2String(choosedWeek));
            stringBuilder.append(";");
        }

        if (isCycleTask) {
            stringBuilder.append("" + choosedDay);
            stringBuilder.append(choosedHour);
            stringBuilder.append(":");
            stringBuilder.append(choosedMinute);
            stringBuilder.append(":00");
        } else {
            stringBuilder.append(choosedTime);
        }
        return stringBuilder.toString();
    }

    public void show() {
        // Prefers the options picker. The time picker is tried only when the options picker is
        // null or already showing.
        if (pvNoLinkOptions != null && !pvNoLinkOptions.isShowing()) {
            pvNoLinkOptions.show();
        } else {
            if (pvTime != null && !pvTime.isShowing()) {
                pvTime.show();
            }
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(String time);
    }
}
