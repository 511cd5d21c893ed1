/*
 * Lets the signed-in user add an outside maintenance team by entering a phone number. Each edit of
 * the phone field clears the shown team name. Once the text is 11 characters long and passes
 * PhoneUtil's check, the activity looks the team up, and RefreshTeamInfoListener writes the found
 * name back into teamName. Submit sends the same field text to addOuterTeam together with the user
 * id and token from CurrentUser. The three view fields are filled by
 * AddOuterTeamActivity_ViewBinding.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.PhoneUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.TeamInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class AddOuterTeamActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_team_name)
    TextView teamName;
    @BindView(R.id.et_phone)
    EditText phone;
    /**
     * Copy of the phone text, refreshed on every edit; queryTeamInfo and addTeam read the field
     * again rather than this copy.
     */
    String phoneTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outer_team;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddOuterTeamActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("添加外部维护团队");
        // Starts blank so that no team name is shown until a lookup succeeds.
        teamName.setText("");
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the name on every edit means a name found for an earlier number never
                // stays next to a different number.
                phoneTxt = phone.getText().toString();
                teamName.setText("");
                // The length test runs first, so PhoneUtil is consulted only at exactly 11
                // characters. Typing the 11th digit of an accepted number starts a query, while 10
                // or 12 characters do not. Any later edit that keeps the length at 11 queries
                // again.
                if (phoneTxt.length() == 11 && !PhoneUtil.illegalPhoneNumber(phoneTxt)) {
                    queryTeamInfo();
                }
            }
        });
    }

    /**
     * Sends the field's current text, the token, the fixed client tag "app" and the user id. The
     * reply is parsed as TeamInfoEntity and handed to a new RefreshTeamInfoListener.
     */
    public void queryTeamInfo() {
        ApiServices apiServices = Api.getApiServices(ApiServices.class);
        Api.getData(apiServices.queryTeamInfoByPhone(phone.getText().toString(), CurrentUser.getInstance().getToken(),
                "app", CurrentUser.getInstance().getUserId()), TeamInfoEntity.class, new RefreshTeamInfoListener());
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Submit applies only PhoneUtil's rule; neither the 11-character test nor a successful
            // lookup is required here.
            if (!PhoneUtil.illegalPhoneNumber(phone.getText().toString())) {
                addTeam();
            }
        }
    }

    /**
     * 添加外部维护团队
     */
    private void addTeam() {
        // The dialog is hidden when the request completes. The screen closes only when the
        // response reports success; otherwise the server message is shown.
        showLoadDialog(this);
        ApiServices apiServices = Api.getApiServices(ApiServices.class);
        Api.getData(apiServices.addOuterTeam(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                phone.getText().toString()), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                super.onSuccess(data);
                hideLoadDialog();
                if (data.isSuccess()) {
                    finish();
                } else {
                    ToastUtils.showShortToast(data.getMsg());
                }
            }

            @Override
            public void onFailed(BaseModel entity) {
                super.onFailed(entity);
                // On a failed request the message carried by the returned model is shown.
                ToastUtils.showShortToast(entity.getMessage());
            }
        });
    }

    /**
     * Receives the lookup result. Success puts data.getData()'s team name into teamName, a failure
     * toasts the entity's message, and an error toasts a fixed lookup-failed text.
     */
    public class RefreshTeamInfoListener extends OnResultListener<TeamInfoEntity> {

        @Override
        public void onSuccess(TeamInfoEntity data) {
            super.onSuccess(data);
            teamName.setText(data.getData().getTeamName());
        }

        @Override
        public void onFailed(BaseModel entity) {
            super.onFailed(entity);
            ToastUtils.showShortToast(entity.getMessage());
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            ToastUtils.showShortToast("查询团队信息失败");
        }
    }
}
