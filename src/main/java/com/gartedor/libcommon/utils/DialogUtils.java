/*
 * Shows and hides a single app-wide loading dialog built with TDialog. The one shared instance
 * holds the current dialog, so showLoading dismisses any dialog still shown before creating a new
 * one. hideLoading detaches the cancel and dismiss listeners, dismisses the dialog and clears the
 * reference. The context passed in must be an AppCompatActivity, because it is cast both to reach
 * the fragment manager and to finish the activity.
 */
package com.gartedor.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartedor.libcommon.R;
import com.timmy.tdialog.TDialog;

import timber.log.Timber;

public class DialogUtils {
    private static DialogUtils mDialogUtils;
    private TDialog mDialog;

    public static DialogUtils getInstance() {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils();
        }
        return mDialogUtils;
    }

    public void showLoading(Context context) {
        showLoading(context, "加载中...");
    }

    public void showLoading(final Context context, String msg) {
        if (mDialog != null) {
            Timber.e("loading 显示中...");
            mDialog.dismiss();
        }

        final View loadingView = LayoutInflater.from(context).inflate(R.layout.common_pop_loading, null, false);
        ((TextView) loadingView.findViewById(R.id.tips_load)).setText(msg);
        // Tapping the loading view finishes the hosting activity.
        loadingView.setOnClickListener(v -> {
            ((Activity) context).finish();
        });
        // The dialog is a centered 70 dp square over a background dimmed to 0.4 and is not
        // dismissed by outside touches.
        mDialog = new TDialog.Builder(((AppCompatActivity) context).getSupportFragmentManager())
                .setDialogView(loadingView)
                .setWidth(DensityUtil.dp2px(70))
                .setHeight(DensityUtil.dp2px(70))
                .setGravity(Gravity.CENTER)
                .setTag("Loading")
                .setDimAmount(0.4f)
                .setCancelableOutside(false)
                .setOnKeyListener(_onKeyListener)
                .create()
                .show();
    }

    /**
     * Returning false leaves every key, including back, to the dialog's default handling.
     */
    private DialogInterface.OnKeyListener _onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
    };

    public void hideLoading() {
        if (mDialog != null) {
            if (mDialog.getDialog() != null) {
                // The listeners are cleared first so that this dismissal does not run any cancel
                // or dismiss callbacks set on the underlying dialog.
                mDialog.getDialog().setOnCancelListener(null);
                mDialog.getDialog().setOnDismissListener(null);
            }
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
