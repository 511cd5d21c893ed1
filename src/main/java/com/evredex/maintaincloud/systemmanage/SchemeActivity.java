/*
 * Opens the app from a scheme link and routes it by the link's "code" query parameter. With no
 * code, it simply launches the app. With a code, a logged-in user, and more than one activity on
 * the stack, it goes straight to the help page. Otherwise it saves the code under
 * "remote_help_code" so later app code can pick it up, then launches the app.
 */
package com.evredex.maintaincloud.systemmanage;

import android.net.Uri;
import android.text.TextUtils;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.HelpOtherActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

/**
 * 用于scheme跳转拉起的activity
 */
public class SchemeActivity extends BaseActivity {
    @Override protected int getLayoutId() {
        return R.layout.activity_scheme;
    }

    @Override protected void initData() {
        super.initData();

        Uri uri = getIntent().getData();

        String code = uri.getQueryParameter("code");

        // The activity count decides whether the app is already running past this screen; with a
        // count of 1, only this activity exists.
        int activityNumber = ViewManager.getInstance().getActivityNumber();
        if (TextUtils.isEmpty(code)) {
            openApp();
        } else if (CurrentUser.getInstance().isLogined() && activityNumber > 1) {
            //直接调转到界面
            goHelperPage(code);

        } else {
            // The code is saved before launching, so it outlives this activity's finish().
            PreferenceUtil.getInstance().put("remote_help_code", code);
            openApp();
        }
    }

    protected void openApp() {

        startActivity(getPackageManager().getLaunchIntentForPackage("com.evredex.weihuyun"));
        finish();

    }

    private void goHelperPage(String code) {
        HelpOtherActivity.launch(this, code);
        finish();
    }


}
