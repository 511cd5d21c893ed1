/*
 * Collects a real name and an ID-card number and submits them as the current user's certification.
 * One TextWatcher keeps the submit button enabled only while both fields hold text. The submit
 * click checks the lowercased card number and calls updateUserCert only when IdCardUtil accepts
 * it. A successful response opens MainActivity, refreshes user info and finishes this screen. Back
 * exits the app rather than returning, and the back icon is hidden.
 */
package com.evredex.maintaincloud.welcome;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.IdCardUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class RealNameActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.iv_back)
    ImageView left;
    @BindView(R.id.tv_submit)
    TextView submit;
    @BindView(R.id.et_name)
    EditText realName;
    @BindView(R.id.et_id_card)
    EditText idCardNumber;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RealNameActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realname;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("实名认证");
        // The back icon is hidden and onBackPressed exits the app, so this screen cannot be left
        // by going back.
        left.setVisibility(View.GONE);
        // Both fields share this watcher, so afterTextChanged re-checks both whenever either one
        // changes.
        realName.addTextChangedListener(this);
        idCardNumber.addTextChangedListener(this);
    }

    @OnClick({R.id.tv_submit, R.id.iv_clear1, R.id.iv_clear2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                String s = idCardNumber.getText().toString();
                // The result of IdentityCardVerification is toasted on every tap, whether or not
                // isRealIdCard then accepts the number; both checks get the lowercased text.
                ToastUtils.showShortToast(IdCardUtil.IdentityCardVerification(s.toLowerCase()));
                if (IdCardUtil.isRealIdCard(s.toLowerCase()))
                    updateUserCert();
                break;
            case R.id.iv_clear1:
                realName.setText("");
                break;
            case R.id.iv_clear2:
                idCardNumber.setText("");
                break;
        }
    }

    public void updateUserCert() {
        DialogUtils.getInstance().showLoading(this, "认证中...");
        // The field texts are sent as typed, not lowercased. Only onSuccess is overridden, and its
        // message is toasted even when isSuccess is false, in which case the user stays on this
        // screen.
        Api.getData(Api.getApiServices(ApiServices.class).updateUserCert(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", realName.getText().toString(), idCardNumber.getText().toString()), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                ToastUtils.showShortToast(model.getMsg());
                if (model.isSuccess()) {
                    // MainActivity is launched before finish, so the task is never left without a
                    // screen.
                    MainActivity.launch(RealNameActivity.this);
                    UserInfoUtil.getInstance().refreshUserInfo();
                    RealNameActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        ViewManager.getInstance().exitApp(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field disables submit; for example, a filled name with a blank card number
        // gives a disabled button.
        if (TextUtils.isEmpty(realName.getText()) || TextUtils.isEmpty(idCardNumber.getText())) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }
}
