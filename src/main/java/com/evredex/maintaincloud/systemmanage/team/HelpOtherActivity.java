/*
 * Opens a remote-control session on the machine that an assistance code identifies. The code
 * arrives in the "code" extra from launch, or the user types it. requestGuid resolves the code
 * with getHardwareByRemoteCode and stores the machine in curMachine. It then starts
 * RemoteControlActivity through goRemoteCtl and records the session with UploadLogUtil. When the
 * screen was opened with a code, leaving it with back also starts MainActivity.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.KeyboardUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.remote.ui.remote.RemoteControlActivity;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.MachineDetailEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.socket.constants.RemoteConstants;

public class HelpOtherActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.et_code)
    EditText code;
    /**
     * Code from the launching intent. Being non-empty also marks the screen as opened with a code,
     * which onBackPressed checks.
     */
    String helperCode;

    /**
     * Set only by a successful lookup, and goRemoteCtl reads it, so goRemoteCtl must run after the
     * assignment.
     */
    MachineDetailEntity.Data curMachine;

    public static void launch(Context context, String code) {
        Intent intent = new Intent(context, HelpOtherActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_other;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("协助他人");
        helperCode = getIntent().getStringExtra("code");
        code.setText(helperCode);
        // With a code supplied, the lookup starts at once without a tap; a missing or empty extra
        // leaves the field empty and sends no request.
        if (!TextUtils.isEmpty(helperCode))
            requestGuid(helperCode);
    }

    /**
     * 获取guid
     */
    private void requestGuid(String remoteCode) {
        DialogUtils.getInstance().showLoading(HelpOtherActivity.this);

        ApiServices apis = Api.getApiServices(ApiServices.class);
        Api.getData(apis.getHardwareByRemoteCode(CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(), "app", remoteCode), MachineDetailEntity.class, new OnResultListener<MachineDetailEntity>() {
            @Override
            public void onSuccess(MachineDetailEntity data) {
                super.onSuccess(data);
                DialogUtils.getInstance().hideLoading();
                // Three outcomes: success with data launches remote control and logs; success with
                // null data toasts an empty-data message; otherwise the server message is shown.
                if (data.isSuccess()) {
                    if (data.getData() != null) {
                        // Assigned first because goRemoteCtl and the log call below both read it.
                        curMachine = data.getData();
                        goRemoteCtl();

                        // The log takes the code from the field at response time, not from the
                        // remoteCode argument.
                        UploadLogUtil.addRemoteLogByCode(curMachine.getPlaceId(), curMachine.getHardwareId(), HelpOtherActivity.this.code.getText().toString());
                    } else {
                        ToastUtils.showShortToast("获取数据为空");
                    }
                } else {
                    ToastUtils.showShortToast(data.getMsg());
                }
            }
        });
    }

    /**
     * Builds the session arguments: the machine guid, RemoteConstants' loopback address and PC
     * port, the REMOTE_CONTROL type, isHttp 0, placeId, hardwareId converted to a string, and the
     * typed code.
     */
    private void goRemoteCtl() {
        Bundle bundle = new Bundle();
        bundle.putString("guid", curMachine.getGuid());
        bundle.putString("ip", RemoteConstants.LOOPBACK_ADDRESS);
        bundle.putInt("localPort", RemoteConstants.PC_PORT);
        bundle.putString("remoteType", RemoteConstants.REMOTE_CONTROL);
        bundle.putInt("isHttp", 0);
        bundle.putString("placeId", curMachine.getPlaceId());
        bundle.putString("hardwareId", String.valueOf(curMachine.getHardwareId()));
        //  协助码
        bundle.putString("helperCode", code.getText().toString());

        RemoteControlActivity.launch(HelpOtherActivity.this, bundle);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Only emptiness is checked here; whether the code is valid is left to the server
                // lookup.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.showShortToast("协助码不可为空");
                } else {
                    requestGuid(code.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard and, when a code came in the intent, starts MainActivity before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtil.hideSoftInput(this);
        if (!TextUtils.isEmpty(helperCode))
            MainActivity.launch(this);
        finish();
    }
}
