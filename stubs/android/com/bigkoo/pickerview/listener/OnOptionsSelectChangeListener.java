/*
 * Stand-in for the Android-PickerView 4.1.x library (com.contrarywind:Android-PickerView, not served on
 * Maven Central): only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

/**
 * Told the selected indexes each time a wheel of an options picker comes to rest.
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
