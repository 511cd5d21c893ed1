/*
 * Shows the account security screen: the current user's email, a tag whose visibility depends on
 * whether that email is verified, and rows that open the email, phone or password change flow or
 * account logoff. launch starts the screen and then asks UserInfoUtil for the account check
 * status. onResume reads the CurrentUser singleton again before showing the email, so edits made
 * on screens opened from here appear on return.
 */
package com.evredex.maintaincloud.systemmanage.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

/**
 * 帐号安全
 */

public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_email_tag)
    TextView emailTag;
    @BindView(R.id.tv_email_content)
    TextView emailContent;

    /**
     * Read at construction and used by initView; onResume fetches the singleton again before each
     * refresh of the email text.
     */
    CurrentUser mUser = CurrentUser.getInstance();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountSafeActivity.class));
        UserInfoUtil.getInstance().getUserAccountCheckStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUser = CurrentUser.getInstance();
        emailContent.setText(mUser.getEmail());
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("帐号安全");
        // The tag is hidden only when isValideEmail is true, and this check runs only in initView,
        // unlike the email text that onResume refreshes.
        if (mUser.isValideEmail()) {
            emailTag.setVisibility(View.GONE);
        } else {
            emailTag.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_change_email, R.id.rl_change_phone, R.id.rl_change_pwd, R.id.rl_del_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_change_email:
                // Codes 100, 101 and 102 pick the email, phone and password flows;
                // CheckPwdActivity maps the same codes to SetEmailActivity, SetPhoneActivity and
                // SetNewPwdActivity.
                CheckPhoneActivity.launch(this, 100);
                break;
            case R.id.rl_change_phone:
                CheckPhoneActivity.launch(this, 101);
                break;
            case R.id.rl_change_pwd:
                CheckPhoneActivity.launch(this, 102);
                break;
            case R.id.rl_del_account:
                LogoffAccountActivity.launch(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }
}
