/*
 * Puts identity verification in front of a change flow. The caller's type code (100 email, 101
 * phone, 102 password, 103 recovery, anything else verify only) sets the title and later picks the
 * next screen. initView skips the form and calls goNext at once when the user already has a
 * verified phone or email; otherwise the user submits a password or switches to email or phone
 * checking. A successful password check marks the phone verified in CurrentUser, then goNext opens
 * the matching setting screen and finishes.
 */
package com.evredex.maintaincloud.systemmanage.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.MD5Utils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.changeemail.CheckEmailActivity;
import com.evredex.maintaincloud.systemmanage.account.changeemail.SetEmailActivity;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.maintaincloud.systemmanage.account.changephone.SetPhoneActivity;
import com.evredex.maintaincloud.systemmanage.account.findpwd.SetNewPwdActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

/**
 * 验证密码
 */

public class CheckPwdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_check_email)
    TextView checkEmail;
    @BindView(R.id.et_phone)
    EditText phone;
    @BindView(R.id.et_code)
    EditText pwd;

    /**
     * Also the value used when the intent carries no "type" extra.
     */
    int currentType = 101;

    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, CheckPwdActivity.class);
        intent.putExtra("type", type);
        // Started for result with request code 200, so the caller's onActivityResult runs when
        // this screen finishes; LogoffAccountActivity rereads the verified flags there.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void initView() {
        super.initView();
        // The email check option is hidden when the user has no email, null or empty.
        if (TextUtils.isEmpty(CurrentUser.getInstance().getEmail())) {
            checkEmail.setVisibility(View.GONE);
        }
        phone.setText(CurrentUser.getInstance().getPhone());

        currentType = getIntent().getIntExtra("type", 101);
        switch (currentType) {
            case 102:
                title.setText("修改密码");
                break;
            case 103:
                // Only type 103 calls setEnabled(true) on the prefilled phone field.
                phone.setEnabled(true);
                title.setText("找回密码");
                break;
            case 100:
                title.setText("修改邮箱");
                break;
            case 101:
                title.setText("更换手机号");
                break;
            default:
                title.setText("验证身份");
                break;
        }

        // Example: launched with 100 by a user with a verified email, goNext opens
        // SetEmailActivity and finishes before the form is used.
        if (CurrentUser.getInstance().isValidePhone() || CurrentUser.getInstance().isValideEmail()) {
            goNext();
        }
    }

    /**
     * For 103, 104 or any other code no screen is opened and the activity just finishes, which
     * hands control back to the caller's onActivityResult.
     */
    private void goNext() {
        switch (currentType) {
            case 100:
                SetEmailActivity.launch(this);
                break;
            case 101:
                SetPhoneActivity.launch(this);
                break;
            case 102:
                SetNewPwdActivity.launch(this);
                break;
        }
        // Finishing here takes this check off the back stack, so going back from the setting
        // screen skips it.
        finish();
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_check_email, R.id.tv_check_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                checkMyPwd();
                break;
            case R.id.tv_check_email:
                // The same type is passed on and this screen finishes, so only one verifier stays
                // on the stack.
                CheckEmailActivity.launch(this, currentType);
                finish();
                break;
            case R.id.tv_check_phone:
                CheckPhoneActivity.launch(this, currentType);
                finish();
                break;
        }
    }

    private void checkMyPwd() {
        final String pwdText = pwd.getText().toString();
        // The empty check returns before showLoadDialog, so no loading dialog is left open.
        if (TextUtils.isEmpty(pwdText)) {
            ToastUtils.showShortToast("密码码不可为空！");
            return;
        }
        showLoadDialog(this);
        // Only the MD5 digest of the password is sent, together with user id, token and the client
        // tag "app".
        String md5 = MD5Utils.getMD5(pwdText);
        Api.getData(Api.getApiServices(ApiServices.class).checkPassword(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken()
            , "app", md5), BaseModel.class, new OnResultListener<BaseModel>() {

            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                hideLoadDialog();
                // On a failed check the dialog is hidden and the screen stays for another try;
                // only onSuccess is overridden here.
                if (model.isSuccess()) {
                    // Setting the phone flag is what lets LogoffAccountActivity's onActivityResult
                    // treat the user as verified afterwards.
                    CurrentUser.getInstance().setValidePhone(true);
                    goNext();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_pwd;
    }
}
