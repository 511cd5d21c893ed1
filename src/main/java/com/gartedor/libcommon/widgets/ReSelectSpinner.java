/*
 * A spinner that notifies its listener even when the position chosen equals the current one, and
 * that records being clicked.
 */
package com.gartedor.libcommon.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ReSelectSpinner extends androidx.appcompat.widget.AppCompatSpinner {
    public ReSelectSpinner(Context context) {
        super(context);
    }

    public ReSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSelectSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isDropDownMenuShown = false;

    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        OnItemSelectedListener listener = getOnItemSelectedListener();
        // The base spinner does not report an unchanged selection, so the listener is called here
        // directly. A changed position is reported by the base class itself.
        if (sameSelected) {
            if (listener != null) {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }

    @Override
    public boolean performClick() {
        // Set on each click before the base class opens the dropdown.
        isDropDownMenuShown = true;
        return super.performClick();
    }

    public boolean isDropDownMenuShown() {
        return isDropDownMenuShown;
    }


}
