/*
 * Stand-in for the Android-PickerView 4.1.x library (com.contrarywind:Android-PickerView, not served on
 * Maven Central): only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Handed the picker's own layout (see OptionsPickerBuilder.setLayoutRes) once it is inflated.
 */
public interface CustomListener {

    void customLayout(View v);
}
