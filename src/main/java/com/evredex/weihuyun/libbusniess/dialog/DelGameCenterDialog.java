/*
 * Confirms deleting a game, showing how many places are affected, and reports the state of a
 * checkbox. bindView builds the message from placeNumber and sourceType, then wires the checkbox
 * row and both buttons. The left button only closes. The right button passes the icon checkbox
 * state to the listener, if one is set, and then closes. Tapping outside does not cancel the
 * dialog.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartedor.libcommon.widgets.BaseCenterDialog;
import com.evredex.weihuyun.libbusniess.R;

public class DelGameCenterDialog extends BaseCenterDialog {
    private final int placeNumber;
    TwoBtnClickListener listener;
    private TextView content;
    private CheckBox icon;
    private CheckBox note;
    private LinearLayout noteLayout;
    private View line;
    /**
     * 为2时删除服务器文件
     */
    private int sourceType;

    public DelGameCenterDialog(int placeNumber, TwoBtnClickListener listener, int sourceType) {
        this.listener = listener;
        this.placeNumber = placeNumber;
        this.sourceType = sourceType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_del_game;
    }

    @Override
    public void bindView(View v) {
        content = v.findViewById(R.id.tv_content);
        noteLayout = v.findViewById(R.id.ll_layout);
        icon = v.findViewById(R.id.cb_icon);
        note = v.findViewById(R.id.cb_text);
        line = v.findViewById(R.id.line1);

        // For example, sourceType 2 with placeNumber 3 shows the count message, and with 0 shows
        // the server-file text. In both cases the checkbox row and its line are hidden, so icon
        // keeps its layout default.
        if (sourceType == 2) {
            if (placeNumber > 0) {
                content.setText(String.format("从%d家场所删除游戏", placeNumber));
            } else {
                content.setText("删除服务器文件");
            }
            noteLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            // For other source types, a placeNumber of 0 or less keeps the layout's own message
            // text.
            if (placeNumber > 0) {
                content.setText(String.format("从%d家场所删除游戏", placeNumber));
            }
        }

        // A tap on the row toggles both checkboxes together so they stay in step; only icon's
        // state is ever reported.
        noteLayout.setOnClickListener(noteRow -> {
            icon.setChecked(!icon.isChecked());
            note.setChecked(!note.isChecked());
        });

        mLbtn = v.findViewById(R.id.tv_left);
        mRbtn = v.findViewById(R.id.tv_right);
        mLbtn.setOnClickListener(leftButton -> dismiss());

        mRbtn.setOnClickListener(rightButton -> {
            if (listener != null) {
                // The reported flag is the icon checkbox, which the listener receives as
                // isDelServerFile.
                listener.onRightBtnClick(icon.isChecked());
            }
            dismiss();
        });
    }

    private TextView mLbtn, mRbtn;

    public interface TwoBtnClickListener {
        void onRightBtnClick(boolean isDelServerFile);
    }


    @Override
    public boolean getCancelOutside() {
        return false;
    }
}
