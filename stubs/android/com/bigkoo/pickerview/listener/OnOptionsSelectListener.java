/*
 * Stand-in for the Android-PickerView 4.1.x library (com.contrarywind:Android-PickerView, not served on
 * Maven Central): only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the selected indexes of an options picker when it is confirmed.
 */
public interface OnOptionsSelectListener {

    /** @param v the view that confirmed (the submit button), or null */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
