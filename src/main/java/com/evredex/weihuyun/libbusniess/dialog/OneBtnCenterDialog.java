/*
 * Shows an optional title, a message and one button with a caller-supplied label. Pressing the
 * button notifies the listener if one is set, then dismisses. Taps outside do not cancel.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.widgets.BaseCenterDialog;
import com.evredex.weihuyun.libbusniess.R;

public class OneBtnCenterDialog extends BaseCenterDialog {
    private final String title;
    private final String content;
    private final String btnTxt;
    OneBtnClickListener listener;
    private TextView mTitle;
    private TextView mContent;

    public OneBtnCenterDialog(OneBtnClickListener listener, String title, String content, String btnTxt) {
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.btnTxt = btnTxt;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_one_button;
    }

    @Override
    public void bindView(View v) {
        mTitle = v.findViewById(R.id.tv_title);
        mContent = v.findViewById(R.id.tv_content);
        mBtn = v.findViewById(R.id.tv_btn);

        mBtn.setOnClickListener(button -> {
            if (listener != null) {
                listener.onBtnClick();
            }
            dismiss();
        });

        // A null or empty title hides the title row and gives the message 15dp side padding, 14dp
        // top padding and no bottom padding.
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.GONE);
            mContent.setPadding(DensityUtil.dp2px(15f), DensityUtil.dp2px(14f), DensityUtil.dp2px(15f), 0);
        }

        mTitle.setText(title);
        mContent.setText(content);
        mBtn.setText(btnTxt);
    }

    private TextView mBtn;

    public interface OneBtnClickListener {
        void onBtnClick();
    }


    @Override
    public boolean getCancelOutside() {
        return false;
    }
}
