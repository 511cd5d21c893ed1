/*
 * Handles a tap on a push notification: as soon as data initialisation runs, it starts the launch
 * intent of the package named in the call and closes itself.
 */
package com.evredex.maintaincloud.push;

import com.gartedor.libcommon.base.BaseActivity;
import com.evredex.maintaincloud.R;

import timber.log.Timber;

public class ProcessPushActivity extends BaseActivity {
    @Override protected int getLayoutId() {
        return R.layout.activity_scheme;
    }

    @Override protected void initData() {
        super.initData();
        openApp();
    }

    private void openApp() {

        Timber.e("---> click push , go main!");
        // finish() removes this blank screen, so pressing back from the app does not return to it.
        startActivity(getPackageManager().getLaunchIntentForPackage("com.evredex.weihuyun"));
        finish();

    }

}
