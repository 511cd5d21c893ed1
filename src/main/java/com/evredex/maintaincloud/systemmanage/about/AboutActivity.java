/*
 * Shows the About screen with the installed version name and a link-style row for each contact or
 * legal item. initData asks the server for the latest version; a successful reply stores its notes
 * and file path in two fields and shows a red dot when that version is newer. The update row reads
 * those same fields and the red dot's visibility before it opens UpdateInfoActivity. Until a reply
 * arrives, the fields are null, so tapping the update row does nothing.
 */
package com.evredex.maintaincloud.systemmanage.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.AppUtils;
import com.gartedor.libcommon.utils.ClipboardUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.EmailUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.CommonWebViewActivity;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.NewVersionEntity;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.tv_app_version)
    TextView appVersion;

    @BindView(R.id.tv_new_app_version)
    TextView appNewVersion;

    @BindView(R.id.tv_offical_net)
    TextView net;

    @BindView(R.id.iv_red_point)
    ImageView redPoint;
    /**
     * Release notes from the last successful version query; stays null until then.
     */
    String newVersionContent;
    /**
     * Relative file path from the server, later joined to the static host's base address.
     */
    String downUrl;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override protected void initView() {
        super.initView();
        title.setText("关于");
        try {
            // Reads the installed package's versionName; for versionName "3.2.0" this displays
            // "v3.2.0".
            appVersion.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Used only when the package manager cannot find this app's own package.
            appVersion.setText("v3.1.9");
        }



    }

    @Override protected void initData() {
        super.initData();

        // The "1" argument is passed to the version query as is; the reply is parsed into
        // NewVersionEntity.
        Api.getData(Api.getApiServices(ApiServices.class).getNewVersionName("1"), NewVersionEntity.class,
                new OnResultListener<NewVersionEntity>() {
                    @Override public void onSuccess(NewVersionEntity entity) {
                        // Dismisses any loading dialog before the reply is inspected, whether or
                        // not the reply reports success.
                        DialogUtils.getInstance().hideLoading();
                        if (entity.isSuccess()) {
                            newVersionContent= entity.getData().getRemark();
                            downUrl= entity.getData().getFileAddress();
                            // Only a newer server version fills the new-version label; otherwise
                            // the dot is hidden, which also blocks the update row below.
                            if (AppUtils.isNewVersionName(AboutActivity.this,
                                    entity.getData().getVersionName())) {
                                appNewVersion.setText(entity.getData().getVersionName());
                                redPoint.setVisibility(View.VISIBLE);
                            }else{
                                redPoint.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override public void onFailed(BaseModel wrapper) {
                        super.onFailed(wrapper);
                    }
                });






    }

    @OnClick({R.id.iv_back,R.id.rl_wechat
            , R.id.rl_offical_website,R.id.rl_send_email,R.id.tv_server_protocol
            ,R.id.tv_privacy_policy,R.id.rl_update_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_server_protocol:
                CommonWebViewActivity.Companion.launch(this, "维护云服务条款",
                        "https://static.service.example/agreementFile/server.html");
                break;
            case R.id.tv_privacy_policy:
                CommonWebViewActivity.Companion.launch(this, "维护云隐私政策",
                        "https://static.service.example/agreementFile/secret.html");

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_update_layout:

                // All three checks must pass: notes, a download path, and a visible red dot.
                // Before the reply, or when no newer version exists, the tap is ignored.
                if(TextUtils.isEmpty(newVersionContent) || TextUtils.isEmpty(downUrl)
                        || redPoint.getVisibility()==View.GONE){
                    return;
                }
                // The stored relative path is appended to the static host's base address, so the
                // update screen receives a full download address.
                UpdateInfoActivity.launch(this,newVersionContent,"https://static.service.example/"+downUrl);
                break;
            case R.id.rl_wechat:
                // Copies the search text to the clipboard and tells the user, by toast, to search
                // for it in WeChat.
                ClipboardUtil.addTextToBoard(this,"维护云");

                ToastUtils.showShortToast("复制成功，请打开微信搜索");
                break;
            case R.id.rl_offical_website:
                Uri uri = Uri.parse("https://www.service.example/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));

                break;
            case R.id.rl_send_email:
                EmailUtil.sendSysEmail(this, getResources().getString(R.string.offical_email));
                break;


        }


    }
}
