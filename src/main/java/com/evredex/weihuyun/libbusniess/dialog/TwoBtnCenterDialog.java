/*
 * Shows a centered two-button confirmation dialog that cannot be dismissed by a tap outside it.
 * One constructor takes explicit title, message and button texts; the other takes a numeric type
 * that selects preset texts. bindView applies the stored texts first, then the switch overwrites
 * them for a known type, and it wires each button to notify the listener and then dismiss.
 * onDismiss forwards the dismissal to the host activity when that activity implements
 * DialogInterface.OnDismissListener.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.widgets.BaseCenterDialog;
import com.evredex.weihuyun.libbusniess.R;

/**
 * 双按钮居中dialog
 */
public class TwoBtnCenterDialog extends BaseCenterDialog {

    /**
     * May be null; both button handlers check before calling it.
     */
    TwoBtnClickListener listener;
    private TextView mTitle, mContent, mLbtn, mRbtn;
    /**
     * Empty defaults, so the type constructor shows blank text unless a preset replaces it.
     */
    private String title = "", content = "", lbtnTxt = "", rbtnTxt = "";
    /**
     * Stays 0 with the text constructor; 0 matches no case, so the explicit texts remain.
     */
    private int curType;

    public TwoBtnCenterDialog(int type, TwoBtnClickListener listener) {
        this.listener = listener;
        this.curType = type;
    }

    public TwoBtnCenterDialog(TwoBtnClickListener listener, String title, String content,
                              String lbtnTxt, String rbtnTxt) {
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.lbtnTxt = lbtnTxt;
        this.rbtnTxt = rbtnTxt;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_two_button;
    }

    /**
     * 点击外部不可取消
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public void bindView(View v) {
        mTitle = v.findViewById(R.id.tv_title);
        mContent = v.findViewById(R.id.tv_content);
        mLbtn = v.findViewById(R.id.tv_left);
        mRbtn = v.findViewById(R.id.tv_right);

        // The listener runs before dismiss, so the callback still sees the dialog open.
        mLbtn.setOnClickListener(view -> {
            if (listener != null) listener.onLeftBtnClick();
            dismiss();
        });
        mRbtn.setOnClickListener(view -> {
            if (listener != null) listener.onRightBtnClick();
            dismiss();
        });

        // Set before the switch so presets can overwrite them; an unknown type keeps these values.
        mTitle.setText(title);
        mContent.setText(content);
        mLbtn.setText(lbtnTxt);
        mRbtn.setText(rbtnTxt);

        switch (curType) {
            case 201://删除路由器
                mTitle.setText("删除");
                mContent.setText("删除此路由器？");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 301://删除任务
                mTitle.setText("删除");
                mContent.setText("删除此任务？");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 303://禁用任务
                mTitle.setText("禁用任务");
                mContent.setText("要禁用此任务吗？已下发的不受影响");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 305://启用任务
                mTitle.setText("启用任务");
                mContent.setText("要启用此任务吗？");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 401://删除确认
                mTitle.setText("");
                // The title is hidden, and the message's leading newline gives top spacing
                // instead.
                mTitle.setVisibility(View.GONE);
                mContent.setText("\n删除后不可恢复，是否继续？");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 402://替换已有策略确认
                mTitle.setText("");
                mTitle.setVisibility(View.GONE);
                // Four lines fit the leading blank line plus the three text lines of this message.
                mContent.setMaxLines(4);
                mContent.setText("\n选项中包含已有其它策略的服务器。\n继续应用将替换原有策略。\n是否继续？");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 501://关机
                mTitle.setText("提示");
                mContent.setText("确定要关机吗");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 502://重启
                mTitle.setText("提示");
                mContent.setText("确定要重启吗");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 601://开启防护
                mTitle.setText("提示");
                mContent.setText("确定要开启防护吗");
                mLbtn.setText("取消");
                mRbtn.setText("确定");
                break;
            case 701://开启登录保护提示框，右按钮不关闭对话框
                mTitle.setText("");
                mTitle.setVisibility(View.GONE);
                mContent.setMaxLines(4);
                mContent.setText("尊敬的用户您好，为更好的保护您的账号安全，请尽快前往【顺网通行证 | 账户安全中心】开启【登录保护】功能，若不开启则无法使用维护云功能！");
                mContent.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(14), DensityUtil.dp2px(15), 0);
                mLbtn.setText("我已开启");
                mRbtn.setText("前往开启");
                // Replaces the earlier handler, so the right button notifies without dismissing;
                // only the left button closes this dialog.
                mRbtn.setOnClickListener(view -> {
                    if (listener != null) listener.onRightBtnClick();
                });
                // Also blocks the back button, so together with getCancelOutside returning false
                // the user can leave only through the left button.
                setCancelable(false);
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path, including both button clicks.
        if (getActivity() != null &&
                getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }

    public interface TwoBtnClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }


}
