/*
 * Shows a confirm dialog whose title, two button labels and mode come from the argument Bundle
 * written by setDatas and read back in onCreateDialog. init then finds the views and uses the
 * position value to pick a layout: plain title, editable title, or a delete-option row with a
 * toggle. Taps on the two buttons pass position to the BaseFragmentListener, so it must be set by
 * show or setBaseFragmentListener before the user taps. The toggle state and the edited text stay
 * on the fragment, for the caller to read with getFileDelState and getEditValue.
 */
package com.gartedor.remote.ui.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.gartedor.libcommon.utils.ScreenUtil;
import com.gartedor.libcommon.widgets.BaseFragmentDialog;
import com.gartedor.remote.R;

/**
 * Desc   : 公告处理dialog
 */

public class NoticeDealDialog extends BaseFragmentDialog implements View.OnClickListener {
    private BaseFragmentListener baseFragmentListener;
    private TextView leftTv;
    private TextView rightTv;
    private TextView titleTv;
    private EditText titleEt;
    private String title;
    private String leftContent;
    private String rightContent;
    private int position;

    final String TITLE = "TITLE";
    final String LEFT_TEXT = "LEFT_TEXT";
    final String RIGHT_TEXT = "RIGHT_TEXT";
    final String POSITION = "POSITION";

    private TextView opt_tips; //显示文件时的提示语
    private TextView opt_check; //是否删除文件
    private TextView tips_title;
    private TextView opt_second_tips;
    private LinearLayout game_del_layout;
    private Boolean isDelFile = false;

    /**
     * Uses position -1, which makes init show the plain title layout.
     */
    public NoticeDealDialog setDatas(String title, String left, String right) {
        setDatas(title, left, right, -1);
        return this;
    }

    /**
     * Values go into fragment arguments rather than fields, so the framework keeps them if the
     * fragment is recreated. Negative positions act as layout modes, and any position is echoed
     * back to leftClick and rightClick.
     */
    public NoticeDealDialog setDatas(String title, String left, String right, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LEFT_TEXT, left);
        bundle.putString(RIGHT_TEXT, right);
        bundle.putInt(POSITION, position);
        setArguments(bundle);
        return this;
    }

    public void setBaseFragmentListener(BaseFragmentListener listener) {
        baseFragmentListener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_notice_deal);
        // Without arguments, position stays 0, so none of the layout branches in init runs and the
        // views keep their inflated visibility.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(TITLE);
            leftContent = args.getString(LEFT_TEXT);
            rightContent = args.getString(RIGHT_TEXT);
            position = args.getInt(POSITION);
        }
        init(dialog);
        return dialog;
    }

    private DialogInterface.OnKeyListener onKey = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                baseFragmentListener.dialogCalcel();
                dismiss();
                return true;
            }
            return false;
        }
    };

    private void init(Dialog dialog) {
        titleTv = dialog.findViewById(R.id.tv_title);
        leftTv = dialog.findViewById(R.id.tv_left);
        rightTv = dialog.findViewById(R.id.tv_right);
        titleEt = dialog.findViewById(R.id.et_title);
        tips_title = dialog.findViewById(R.id.tips_title);
        opt_tips = dialog.findViewById(R.id.opt_tips);
        opt_tips.setOnClickListener(this);
        opt_check = dialog.findViewById(R.id.opt_check);
        opt_check.setOnClickListener(this);
        opt_second_tips = dialog.findViewById(R.id.opt_second_tips);
        game_del_layout = dialog.findViewById(R.id.game_del_layout);
        // The titles "file" and "multiFile" only fill the delete-option texts; titleTv below still
        // receives the raw title string.
        if (title.equals("file")) {
            tips_title.setText("删除1条下载记录");
            opt_tips.setText("同时删除文件");
            opt_second_tips.setText("勾选后，该文件将彻底删除！");
        } else if (title.equals("multiFile")) {
            tips_title.setText("删除已选下载记录");
            opt_tips.setText("同时删除文件");
            opt_second_tips.setText("勾选后，选中文件将彻底删除！");
        }
        titleTv.setText(title);
        rightTv.setText(rightContent);
        leftTv.setText(leftContent);
        rightTv.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        // Modes: -1 shows the title text, -2 an editable title, and -3 the delete-option row. Mode
        // -4 shows the same row with recoloured buttons. Any other value changes no visibility.
        if (position == -1) {
            setTipsEnable();
        }
        if (position == -2) {
            setEditVisiable(title);
        }
        if (position == -3) { //是否删除游戏
            setGameDelVisiable();
        }
        if (position == -4) {
            // 设置左右两个的颜色
            leftTv.setTextColor(getResources().getColor(R.color.common_txt_color_node));
            rightTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            setGameDelVisiable();
        }
    }

    private void setTipsEnable() {
        titleTv.setVisibility(View.VISIBLE);
        titleEt.setVisibility(View.GONE);
        game_del_layout.setVisibility(View.GONE);
    }

    public void setEditVisiable(String title) {
        titleTv.setVisibility(View.GONE);
        game_del_layout.setVisibility(View.GONE);
        titleEt.setVisibility(View.VISIBLE);
        titleEt.setText(title);
        // The cursor goes to the trimmed length, so for "abc " it lands at 3, before the trailing
        // space.
        titleEt.setSelection(titleEt.getText().toString().trim().length());
    }

    private void setGameDelVisiable() {
        titleTv.setVisibility(View.GONE);
        titleEt.setVisibility(View.GONE);
        game_del_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // This replaces the false set in onCreateDialog, so once the activity exists a touch
        // outside cancels the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        // Gives a transparent window background, 50% dim behind it, the full real screen width and
        // a content-sized height.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        lp.width = ScreenUtil.getScreenWidthReal();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_left) {
            // Both buttons report the same position, so the listener can tell which item or mode
            // the dialog was opened for.
            baseFragmentListener.leftClick(position);
        } else if (id == R.id.tv_right) {
            baseFragmentListener.rightClick(position);
        } else if (id == R.id.opt_check) {
            // opt_check and opt_tips both toggle, so tapping the label works like tapping the box.
            setFileCheck();
        } else if (id == R.id.opt_tips) {
            setFileCheck();
        }

    }

    /**
     * Flips isDelFile and swaps the icon to match. getFileDelState returns this value, starting
     * from false.
     */
    private void setFileCheck() {
        if (isDelFile) {
            isDelFile = false;
            opt_check.setBackgroundResource(R.mipmap.ic_unselect);
        } else {
            isDelFile = true;
            opt_check.setBackgroundResource(R.mipmap.ic_select);
        }
    }


    /**
     * Nothing is shown when manager is null, but the listener is still stored. onShowing fires
     * before super.show, and the fragment tag is the class's simple name.
     */
    public void show(FragmentManager manager, BaseFragmentListener listener) {
        if (manager != null) {
            if (mOnCallback != null) {
                mOnCallback.onShowing();
            }
            super.show(manager, getClass().getSimpleName());
        }
        this.baseFragmentListener = listener;
    }

    /**
     * Returns "" before init has found the EditText or when the field is empty. Non-empty text is
     * returned untrimmed.
     */
    public String getEditValue() {
        if (titleEt != null && !titleEt.getText().toString().equals("")) {
            return titleEt.getText().toString();
        } else {
            return "";
        }
    }

    public Boolean getFileDelState() {
        return isDelFile;
    }

    /**
     * False before the dialog is created and after it is dismissed.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
