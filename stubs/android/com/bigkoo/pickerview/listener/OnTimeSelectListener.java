/*
 * Stand-in for the Android-PickerView 4.1.x library (com.contrarywind:Android-PickerView, not served on
 * Maven Central): only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the picked date of a time picker when it is confirmed.
 */
public interface OnTimeSelectListener {

    /** @param v the view that confirmed (the submit button) */
    void onTimeSelect(Date date, View v);
}
