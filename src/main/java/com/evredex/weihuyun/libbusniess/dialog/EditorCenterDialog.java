/*
 * Collects free text in a centred dialog and hands it to a listener on send. bindView focuses the
 * editor, shows a toast once the text reaches 100 characters, and wires the send and cancel
 * buttons. Both buttons hide the keyboard and dismiss, but only send passes on the text, which can
 * be empty. Tapping outside may cancel the dialog.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartedor.libcommon.utils.KeyboardUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.BaseCenterDialog;
import com.evredex.weihuyun.libbusniess.R;

public class EditorCenterDialog extends BaseCenterDialog {
    OnSendInfoListener listener;

    private TextView send;
    private TextView cancel;
    private EditText editor;

    public EditorCenterDialog(OnSendInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_editor;
    }

    @Override
    public void bindView(View v) {
        send = v.findViewById(R.id.tv_send);
        cancel = v.findViewById(R.id.tv_cancel);
        editor = v.findViewById(R.id.et_process_message);
        editor.requestFocus();
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This only warns and does not trim or block input; the toast appears after every
                // change while the length is 100 or more.
                if (editor.getText().toString().length() >= 100) {
                    ToastUtils.showShortToast("字数上限为100");
                }
            }
        });

        send.setOnClickListener(sendButton -> {
            if (listener != null) {
                listener.onSendBtnClick(editor.getText().toString());
            }
            // The keyboard is hidden before dismissing, while the editor is still attached.
            KeyboardUtil.hideSoftInput(editor);
            dismiss();
        });
        cancel.setOnClickListener(cancelButton -> {
            KeyboardUtil.hideSoftInput(editor);
            dismiss();
        });

    }

    public interface OnSendInfoListener {
        void onSendBtnClick(String info);
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }
}
