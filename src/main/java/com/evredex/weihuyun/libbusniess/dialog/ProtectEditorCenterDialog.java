/*
 * Collects a handling choice and a note for every virus or trojan anomaly currently detected at a
 * named place. bindView puts placeName in the title and tracks the radio choice in state, then
 * warns at 100 characters. On send, it checks both inputs before calling the listener with the
 * state and the text. Cancel and every dismissal hide the keyboard.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gartedor.libcommon.utils.KeyboardUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.BaseCenterDialog;
import com.evredex.weihuyun.libbusniess.R;

import java.util.Locale;

public class ProtectEditorCenterDialog extends BaseCenterDialog {
    OnSendInfoListener listener;
    String placeName;
    private TextView send;
    private TextView cancel;
    private TextView tvTitle;
    private EditText editor;
    private RadioGroup radioGroup;
    /**
     * -1 means no choice has been made yet; the send handler refuses to submit while it holds -1.
     */
    private int state = -1;

    public ProtectEditorCenterDialog(OnSendInfoListener listener, String placeName) {
        this.listener = listener;
        this.placeName = placeName;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_protect_editor;
    }

    @Override
    public void bindView(View v) {
        // The dialog is made non-cancelable here, so it is meant to close through its own buttons.
        setCancelable(false);
        tvTitle = v.findViewById(R.id.tv_title);
        send = v.findViewById(R.id.tv_right);
        cancel = v.findViewById(R.id.tv_left);
        editor = v.findViewById(R.id.et_process_message);
        editor.requestFocus();

        tvTitle.setText(String.format(Locale.getDefault(), "对【%s】中目前监测到的所有病毒木马异常进行标记操作：", placeName));
        radioGroup = v.findViewById(R.id.rg);
        RadioButton online = v.findViewById(R.id.rb_1);
        RadioButton offline = v.findViewById(R.id.rb_2);

        // rb_1 gives state 1 and every other id gives 2; each branch also unchecks the other
        // button by hand.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_1) {
                    state = 1;
                    offline.setChecked(false);
                } else {
                    state = 2;
                    online.setChecked(false);
                }
            }
        });

        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editor.getText().toString().length() >= 100) {
                    ToastUtils.showShortToast("字数上限为100");
                }
            }
        });

        send.setOnClickListener(sendButton -> {
            if (listener != null) {
                // Checks run in order: empty text first, then a missing choice. Each failure shows
                // a toast and returns, so the dialog and keyboard stay up. These checks run only
                // when a listener is set; without one, send simply closes.
                if (TextUtils.isEmpty(editor.getText().toString())) {
                    ToastUtils.showShortToast("处理信息为空！");
                    return;
                }
                if (state == -1) {
                    ToastUtils.showShortToast("请选择处理方式！");
                    return;
                }
                // At this point state is 1 or 2 and the text is non-empty.
                listener.onSendBtnClick(state, editor.getText().toString());
            }
            KeyboardUtil.hideSoftInput(editor);
            dismiss();
        });
        cancel.setOnClickListener(cancelButton -> {
            KeyboardUtil.hideSoftInput(editor);
            dismiss();
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        KeyboardUtil.hideSoftInput(editor);
    }

    public interface OnSendInfoListener {
        void onSendBtnClick(int state, String info);
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }
}
