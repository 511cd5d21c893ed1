/*
 * Shows a message with one button that only closes the dialog, and lets the caller replace the
 * message while it is open; tapping outside does not dismiss it.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.view.View;
import android.widget.TextView;

import com.gartedor.libcommon.widgets.BaseCenterDialog;
import com.evredex.weihuyun.libbusniess.R;

public class DelGameLoadingDialog extends BaseCenterDialog {
    private final String content;
    private TextView mContent;

    public DelGameLoadingDialog(String content) {
        this.content = content;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_del_game_loading;
    }

    @Override
    public void bindView(View v) {
        mContent = v.findViewById(R.id.tv_content);
        mBtn = v.findViewById(R.id.tv_btn);

        mBtn.setOnClickListener(button -> dismiss());

        mContent.setText(content);
    }

    /**
     * Only works after bindView has run, because mContent is assigned there.
     */
    public void refreshContent(String newContent) {
        mContent.setText(newContent);
    }

    private TextView mBtn;

    @Override
    public boolean getCancelOutside() {
        return false;
    }
}
