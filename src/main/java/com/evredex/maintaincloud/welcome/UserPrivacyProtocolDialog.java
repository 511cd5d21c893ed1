/*
 * Fragment dialog that shows privacy-policy text with agree and disagree buttons, in a first-time
 * form or an update form chosen by the isUpdate argument. newInstance stores the flag in the
 * arguments, onCreate reads it back, and onCreateView builds the title and the clickable content
 * from it. Agreeing in the update form records agreement through UserInfoUtil and tells the host
 * if it implements OnAgreeListener. Agreeing in the first-time form saves the isAgree preference
 * that SplashActivity reads, finishes the host and opens main or login. Disagreeing finishes the
 * host.
 */
package com.evredex.maintaincloud.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.libcommon.utils.StringFormatUtils;
import com.gartedor.libcommon.widgets.BaseFragmentDialog;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

import java.util.Objects;

public class UserPrivacyProtocolDialog extends BaseFragmentDialog implements View.OnClickListener {

    private boolean isUpdate;

    public static UserPrivacyProtocolDialog newInstance(boolean isUpdate) {
        Bundle args = new Bundle();
        args.putBoolean("isUpdate", isUpdate);
        UserPrivacyProtocolDialog fragment = new UserPrivacyProtocolDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.protocol_dialog);
        super.onCreate(savedInstanceState);
        // Without arguments isUpdate stays false, giving the first-time form.
        if (getArguments() != null) {
            isUpdate = getArguments().getBoolean("isUpdate", false);
        }
        // Not cancelable, so the user must press agree or disagree to leave the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_protocol, container);
        SpannableStringBuilder builder = StringFormatUtils.showProtocolContent(getActivity() , isUpdate);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(isUpdate ? "维护云隐私政策更新" : "维护云隐私政策");
        TextView content = (TextView) findViewById(R.id.tv_content);
        // LinkMovementMethod makes the clickable spans in the appended text respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.append(builder);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_disagree).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                dismiss();
                if (isUpdate) {
                    UserInfoUtil.getInstance().agreeUsServer();
                    // Only a host that implements OnAgreeListener learns of the agreement;
                    // otherwise only the server call happens.
                    if (mContext != null && mContext instanceof OnAgreeListener) {
                        ((OnAgreeListener) mContext).agree();
                    }
                } else {
                    PreferenceUtil.getInstance().put("isAgree", true);
                    // The statistics call is made only after consent has been saved.
                    StatService.autoTrace(getContext());
                    // The host is finished first, and the next screen is then chosen by login
                    // state.
                    requireActivity().finish();
                    if (CurrentUser.getInstance().isLogined()) {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    } else {
                        LoginActivity.launch(getActivity());
                    }
                }
                break;
            case R.id.tv_disagree:
                dismiss();
                Objects.requireNonNull(getActivity()).finish();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Implemented by a host activity that must react when the user agrees to the updated policy.
     */
    public interface OnAgreeListener {
        void agree();
    }
}
