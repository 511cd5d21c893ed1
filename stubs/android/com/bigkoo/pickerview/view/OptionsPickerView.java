/*
 * Stand-in for the Android-PickerView 4.1.x library (com.contrarywind:Android-PickerView, not served on
 * Maven Central): only the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * Up to three wheels of options, linked ({@link #setPicker}: the second wheel lists the options under
 * the first wheel's item, the third those under the second's) or independent ({@link #setNPicker}).
 * A wheel whose list is null is hidden. Submit reports the selected indexes and dismisses; cancel
 * dismisses. With a layout of its own (setLayoutRes) the picker finds the wheels options1..3 and the
 * buttons btnSubmit / btnCancel in it by id, then hands it to the custom listener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private final View submitView;
    private boolean linked;
    private List<List<T>> linkedItems2;
    private List<List<List<T>>> linkedItems3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        View layout;
        if (options.layoutRes != 0) {
            layout = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
        } else {
            LinearLayout picker = new LinearLayout(context);
            picker.setId(id("optionspicker"));
            picker.setOrientation(LinearLayout.HORIZONTAL);
            for (String name : new String[]{"options1", "options2", "options3"}) {
                picker.addView(createWheel(id(name)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.addView(createTopBar());
            panel.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout = panel;
        }
        contentContainer.addView(layout);
        wheel1 = layout.findViewById(id("options1"));
        wheel2 = layout.findViewById(id("options2"));
        wheel3 = layout.findViewById(id("options3"));
        setUpWheel(wheel1, options.label1, options.cyclic1);
        setUpWheel(wheel2, options.label2, options.cyclic2);
        setUpWheel(wheel3, options.label3, options.cyclic3);
        wheel1.setOnItemSelectedListener(index -> {
            if (linked) {
                relink(wheel2, linkedItems2 == null ? null : itemAt(linkedItems2, index));
                relink(wheel3, linkedItems3 == null ? null : itemAt(itemAt(linkedItems3, index), wheel2.getCurrentItem()));
            }
            notifyChanged();
        });
        wheel2.setOnItemSelectedListener(index -> {
            if (linked && linkedItems3 != null) {
                relink(wheel3, itemAt(itemAt(linkedItems3, wheel1.getCurrentItem()), index));
            }
            notifyChanged();
        });
        wheel3.setOnItemSelectedListener(index -> notifyChanged());

        submitView = layout.findViewById(id("btnSubmit"));
        if (submitView != null) {
            submitView.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
        }
        View cancelView = layout.findViewById(id("btnCancel"));
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> dismiss());
        }
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
    }

    private static <E> List<E> itemAt(List<List<E>> lists, int index) {
        return lists != null && index >= 0 && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : Collections.<E>emptyList();
    }

    /** New items for a linked wheel: back to the first, or kept where it was (as far as the new list reaches). */
    private void relink(WheelView wheel, List<T> items) {
        int index = mPickerOptions.isRestoreItem ? 0 : wheel.getCurrentItem();
        wheel.setItems(items);
        wheel.setCurrentItem(index);
    }

    private void notifyChanged() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem());
        }
    }

    private static void showIf(WheelView wheel, Object items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    /** Linked wheels. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        linkedItems2 = options2Items;
        linkedItems3 = options3Items;
        wheel1.setItems(options1Items);
        showIf(wheel2, options2Items);
        showIf(wheel3, options3Items);
        applySelection();
    }

    /** Independent wheels. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        wheel1.setItems(options1Items);
        wheel2.setItems(options2Items);
        wheel3.setItems(options3Items);
        showIf(wheel2, options2Items);
        showIf(wheel3, options3Items);
        applySelection();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        applySelection();
    }

    private void applySelection() {
        wheel1.setCurrentItem(mPickerOptions.option1);
        if (linked) {
            wheel2.setItems(linkedItems2 == null ? null : itemAt(linkedItems2, wheel1.getCurrentItem()));
        }
        wheel2.setCurrentItem(mPickerOptions.option2);
        if (linked) {
            wheel3.setItems(linkedItems3 == null ? null : itemAt(itemAt(linkedItems3, wheel1.getCurrentItem()), wheel2.getCurrentItem()));
        }
        wheel3.setCurrentItem(mPickerOptions.option3);
    }

    /** Reports the selected indexes to the select listener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), submitView);
        }
    }
}
