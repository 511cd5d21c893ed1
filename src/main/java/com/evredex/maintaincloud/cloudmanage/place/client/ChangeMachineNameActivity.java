/*
 * Lets the user edit a hardware entry's display name and save it on the server. launch passes the
 * hardware id and the current name as extras and starts this screen for a result with request code
 * 100. initView reads the extras back and pre-fills the text field. Submit posts the field's text
 * together with the current user's id and token and the place id held in
 * PlaceMainActivity.currentPlaceId. The screen closes only when the server reports success.
 */
package com.evredex.maintaincloud.cloudmanage.place.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class ChangeMachineNameActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.et_name)
    EditText name;
    private String id;
    private String oldName;

    /**
     * The caller's onActivityResult runs when this screen closes, because it is started with
     * startActivityForResult. The extra keys set here must match the ones read in initView.
     */
    public static void launch(Activity context, String id, String name) {
        Intent intent = new Intent(context, ChangeMachineNameActivity.class);
        intent.putExtra("hardwareId", id);
        intent.putExtra("name", name);
        context.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_machine_name;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("修改信息");
        // The ids are read once and kept in fields, so submit uses the values the screen was
        // opened with.
        id = getIntent().getStringExtra("hardwareId");
        oldName = getIntent().getStringExtra("name");
        name.setText(oldName);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.iv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                updateHardwareName();
                break;
            case R.id.iv_clear:
                // This only empties the field; nothing is sent to the server until submit is
                // pressed.
                name.setText("");
                break;
        }
    }

    /**
     * The text is sent exactly as typed, with no local check.
     */
    private void updateHardwareName() {
        DialogUtils.getInstance().showLoading(this);
        Api.getData(Api.getApiServices(ApiServices.class).updateHardwareName(CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId, id, name.getText().toString()), BaseModel.class,
                new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        // On a failed result the loading dialog is hidden but the screen stays
                        // open with the edited text, so the user can submit again. No result is
                        // set, so the caller receives the default result code.
                        if (entity.isSuccess()) {
                            finish();
                        }
                    }
                });
    }
}
