/*
 * A bottom sheet that opens fully expanded, dismisses itself when swiped away and goes back to
 * collapsed after closing. Touches above outSideY also reach the activity behind it. Delete and
 * Enter keys go to RemoteMsgSenderHelper and do not reach the sheet's views.
 */
package com.gartedor.remote.ui.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;

import timber.log.Timber;

public class BottomDialog extends BottomSheetDialog {
    /**
     * A touch whose y, in the dialog window's coordinates, is below this value is also forwarded
     * to the activity; it stays 0 until a caller sets it.
     */
    public int outSideY;
    private BottomSheetBehavior behavior;

    private AppCompatActivity act;

    protected BottomDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
        // Runs after super.setContentView, which places the view inside the sheet container whose
        // CoordinatorLayout params carry the BottomSheetBehavior.
        initialize(view);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (behavior != null) behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

    }

    @SuppressWarnings("unchecked")
    private void initialize(View v) {
        View parent = ((View) v.getParent());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        behavior = (BottomSheetBehavior) params.getBehavior();
        // Without a behavior no callback is set, and show and dismiss skip their state changes.
        if (behavior == null) return;
        BottomSheetBehavior.BottomSheetCallback mCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    // A swipe down to hidden dismisses the dialog, then resets the state so the
                    // sheet is not left hidden.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };
        behavior.setBottomSheetCallback(mCallback);
    }

    @Override
    public void show() {
        super.show();
        if (behavior != null) behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        Timber.e("dispatchTouchEvent  y:" + y + ", outSideY:" + outSideY);
        // The event is forwarded and still handled by super. Example: with outSideY 200, a touch
        // at y 50 reaches both the activity and the sheet.
        if (y < outSideY) {
            Activity target = act != null ? act : getOwnerActivity();
            if (target != null) target.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Delete is handled on every action except ACTION_UP, Enter only on ACTION_DOWN. Both
        // return true, so neither reaches the focused view.
        if (event.getKeyCode()== KeyEvent.KEYCODE_DEL&&event.getAction()!=KeyEvent.ACTION_UP){
            RemoteMsgSenderHelper.getInstance().clickDel();
            return true;
        }else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            RemoteMsgSenderHelper.getInstance().clickEnter();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
