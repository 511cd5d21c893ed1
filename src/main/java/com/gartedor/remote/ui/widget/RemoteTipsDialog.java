/*
 * Shows a full-screen tip during remote operation, with a close button and a switch choosing
 * whether the tip appears each time. The choice is stored in PreferenceUtil under the user name
 * plus "_tips_show_perTime". onResume loads it into the switch, and both the switch and the
 * show_btn row write it back. A RemoteTipsDialogListener, if set, hears the new choice and the
 * close. The back key never closes the dialog; instead it sends a back event at most once per
 * second.
 */
package com.gartedor.remote.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gartedor.libcommon.utils.NotchPhoneUtils;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.remote.R;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.suke.widget.SwitchButton;

import java.util.Objects;

import timber.log.Timber;

/**
 * 远程操作时的提示框
 */
public class RemoteTipsDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key for the user name, which prefixes the preference key so each user keeps their
     * own choice.
     */
    private static final String USER_NAME = "userName";
    protected Context mContext;
    private TextView tips_btn;
    private SwitchButton tips_choice;
    private RelativeLayout show_btn;
    private Dialog mDialog;
    /**
     * Time of the last back event sent, used for the one-second throttle.
     */
    private long firstTime = 0;
    private String _userName = "";
    /**
     * Mirrors the switch; its default of true matches the preference default read in onResume.
     */
    private Boolean isChecked = true;
    private RemoteTipsDialogListener mDialogListener;

    @Override
    public void onAttach(Context context) {
        // Stored before super so onCreateDialog can build the Dialog with it.
        this.mContext = context;
        super.onAttach(context);
        Timber.e("onAttach");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Not cancelable, so back presses are left to the onkey listener attached in onCreateView.
        mDialog = new Dialog(mContext, R.style.shortcut_dialog);
        mDialog.setContentView(R.layout.remote_tips);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        init(mDialog);
        Timber.e("onCreateDialog");
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Sizes the window to the activity display's full pixel size; requireNonNull throws if the
        // fragment has no activity or window.
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Objects.requireNonNull(getDialog().getWindow()).setLayout(dm.widthPixels, dm.heightPixels);
    }

    private void init(Dialog dialog) {
        Bundle args = getArguments();
        if (args != null) {
            _userName = args.getString(USER_NAME);
        }
        initTips(dialog);
        setOnclick();
    }

    private void initTips(Dialog dialog) {
        tips_btn = dialog.findViewById(R.id.tips_btn);
        tips_choice = dialog.findViewById(R.id.switch_tips);
        show_btn = dialog.findViewById(R.id.show_btn);
    }

    private void setOnclick() {
        tips_btn.setOnClickListener(this);
        show_btn.setOnClickListener(this);
        tips_choice.setOnCheckedChangeListener(switch_OnChangeListener);
    }

    /**
     * The lambda parameter isChecked shadows the field, hence the qualified RemoteTipsDialog.this
     * when storing it.
     */
    private final SwitchButton.OnCheckedChangeListener switch_OnChangeListener = (view, isChecked) -> {
        // The choice is saved even without a listener; only the report needs one.
        RemoteTipsDialog.this.isChecked = isChecked;
        PreferenceUtil.getInstance().put(_userName + "_tips_show_perTime", RemoteTipsDialog.this.isChecked);
        if (mDialogListener == null) {
            Timber.e("未设置监听");
            return;
        }

        Timber.e("OnCheckedChangeListener checked:" + isChecked);
        if (isChecked) {
            mDialogListener.onTipsDialogNeedShow(true);
        } else {
            mDialogListener.onTipsDialogNeedShow(false);
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not used as a dialog, so window setup is skipped.
        if (getDialog() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Done here because the dialog built in onCreateDialog already exists at this point.
        translucentStatusBar(getDialog().getWindow());
        getDialog().setOnKeyListener(onkey);
        Timber.e("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private DialogInterface.OnKeyListener onkey = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Timber.e("按了返回键 已拦截");
            long currentTime = System.currentTimeMillis();
            // firstTime starts at 0, so the first press always sends. Presses at 0, 600 and 1200
            // ms send at 0 and 1200; the one at 600 is dropped but still consumed.
            if (currentTime - firstTime > 1000) {
                EventBusCode.sendEvent(EventBusCode.code_back, "remote");
                firstTime = currentTime;
            }
            // Consuming every back press keeps the non-cancelable dialog open.
            return true;
        }
        return false;
    };

    public void translucentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it.
        // WATCH_OUTSIDE_TOUCH still delivers an outside event to this window.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        window.setGravity(Gravity.CENTER);
        NotchPhoneUtils.translucentStatusBar(window);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the switch follows the stored choice. With nothing stored, it
        // defaults to showing the tip.
        Boolean show = PreferenceUtil.getInstance()
                .getBoolean(_userName + "_tips_show_perTime", true);
        Timber.e("show:" + show + ", _userName:" + _userName);
        if (tips_choice != null) {
            Timber.e("设置 switchbtn选中状态");
            RemoteTipsDialog.this.isChecked = show;
            tips_choice.setChecked(show);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.e("onDestroy");
        // Drops the reference to the dialog when the fragment is destroyed.
        if (mDialog != null) {
            mDialog = null;
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.tips_btn) {
            // Dismisses first, then tells the listener the tip was closed.
            dismiss();
            if (mDialogListener != null) {
                mDialogListener.onTipsDialogClosed();
            }
        } else if (id == R.id.show_btn) {
            Timber.e("点击选择 isChecked：" + isChecked);
            // The show_btn row toggles the same switch: it flips isChecked and reports the new
            // value, then the line below saves it.
            if (isChecked) {
                isChecked = false;
                tips_choice.setChecked(false);
                Timber.e("不显示 isChecked：" + isChecked);
                if (mDialogListener != null) {
                    mDialogListener.onTipsDialogNeedShow(false);
                }
            } else {
                isChecked = true;
                tips_choice.setChecked(true);
                Timber.e("显示 isChecked：" + isChecked);
                if (mDialogListener != null) {
                    mDialogListener.onTipsDialogNeedShow(true);
                }
            }

            PreferenceUtil.getInstance().put(_userName + "_tips_show_perTime", isChecked);
        }
    }

    /**
     * Callbacks for closing the tip and for the show-each-time choice, where true means keep
     * showing it.
     */
    public interface RemoteTipsDialogListener {
        void onTipsDialogClosed();

        void onTipsDialogNeedShow(Boolean need);
    }
}
