/*
 * Hosts the three-tab main screen and runs a startup sequence of four chained steps: a privacy
 * protocol dialog, a main permission request, a guide signal to the home tab, and a new-version
 * check. Each TaskChain is built with the chain that follows it, a flag computed at build time,
 * and the action it runs. protocolTaskChain.start() begins the sequence, and each step's
 * completion callback calls next() on its own chain. The activity also registers push under the
 * user id, opens a pending remote-help code, treats a scan result as a QR login, and exits on a
 * double back press.
 */
package com.evredex.maintaincloud;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.AppUtils;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.PermissionUtil;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.BottomBar;
import com.evredex.maintaincloud.cloudmanage.CloudManageFragment;
import com.evredex.maintaincloud.home.fragment.HomeFragment;
import com.evredex.maintaincloud.home.view.FifthGuideView;
import com.evredex.maintaincloud.systemmanage.SystemManageFragment;
import com.evredex.maintaincloud.systemmanage.personal.ChangeCompanyNameActivity;
import com.evredex.maintaincloud.systemmanage.team.HelpOtherActivity;
import com.evredex.maintaincloud.welcome.UserPrivacyProtocolDialog;
import com.evredex.weihuyun.libbusniess.bean.NewVersionEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import kotlin.Unit;

public class MainActivity extends BaseActivity implements
        DialogInterface.OnDismissListener, HomeFragment.OnShowLastGuideListener, UserPrivacyProtocolDialog.OnAgreeListener {

    BottomBar bottomBar;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * show the hint.
     */
    private long firstTime = 0;
    private TaskChain updateTaskChain;
    private TaskChain protocolTaskChain;
    private TaskChain permissionTaskChain;
    private TaskChain guideTaskChain;

    /**
     * Finishes every activity tracked by ViewManager first, so the new main screen starts without
     * older screens beneath it.
     */
    public static void launch(Context context) {
        ViewManager.getInstance().finishAllActivity();
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void initView() {
        statusColor = getColor(R.color.colorPrimary);
        super.initView();
        initPush();

        bottomBar = $(R.id.bottom_bar);
        bottomBar.setContainer(R.id.fl_content)
                .setTitleBeforeAndAfterColor("#9B9DA3", "#FFA800")
                .addItem(HomeFragment.class, "首页", R.mipmap.ic_tab_home_normal, R.mipmap.ic_tab_home_selected)
                .addItem(CloudManageFragment.class, "云管理", R.mipmap.ic_tab_cloud_manage_normal, R.mipmap.ic_tab_cloud_manage_selected)
                .addItem(SystemManageFragment.class, "系统管理", R.mipmap.ic_tab_system_manage_normal, R.mipmap.ic_tab_system_manage_selected)
                .build();
        // Opens on the first tab, the home fragment.
        bottomBar.setFirstChecked(0);

        CurrentUser currentUser = CurrentUser.getInstance();
        // Last link: it has no following chain and a true flag. Its step ends in onDismiss or in
        // the no-update branch of checkNewVersion.
        updateTaskChain = new TaskChain(null, true, () -> {
            checkNewVersion();
            return Unit.INSTANCE;
        });

        // Runs only while the "update_guide_show" preference is unset. The event is posted sticky,
        // so the home tab can receive it after subscribing later; the guide's dismissal in
        // showLastGuide advances this chain.
        guideTaskChain = new TaskChain(updateTaskChain, !PreferenceUtil.getInstance().getBoolean("update_guide_show", false), () -> {
            EventBusCode.sendEventSticky(EventBusCode.CODE_CAN_SHOW_GUIDE, true);
            return Unit.INSTANCE;
        });

        // Runs only when the main permissions are missing; onRequestPermissionsResult with code 19
        // advances it.
        permissionTaskChain = new TaskChain(guideTaskChain, !PermissionUtil.hasPermissionMain(this), () -> {
            PermissionUtil.requestPermissionMain(MainActivity.this);
            return Unit.INSTANCE;
        });

        // Runs when either the secret or the server agreement is still needed; agree() advances
        // it.
        protocolTaskChain = new TaskChain(permissionTaskChain, currentUser.isNeedSecret() || currentUser.isNeedServer(), () -> {
            UserPrivacyProtocolDialog.newInstance(true).show(MainActivity.this);
            return Unit.INSTANCE;
        });

        // Starting the head link drives the whole sequence: protocol, permission, guide, then
        // update.
        protocolTaskChain.start();

        // Opened alongside the chain, not as a step of it.
        if (currentUser.isNeedInputName()) {
            ChangeCompanyNameActivity.launch(this, ChangeCompanyNameActivity.FROM_MAIN);
        }

        getLifecycle().addObserver(new LifecycleObserver() {
        });
    }

    private void initPush() {
        // 注册推送服务
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
            @Override
            public void log(String s) {

            }
        });
        // 先解绑别名，延时后再重新绑定
        PushManager.getInstance().unBindAlias(this, CurrentUser.getInstance().getUserId(), false);
        // Rebinds the user id as the push alias 5200 ms after the unbind above, so the unbind
        // request is issued before the new binding.
        new Handler().postDelayed(() -> {
            PushManager.getInstance().bindAlias(MainActivity.this, CurrentUser.getInstance().getUserId());
        }, 5200);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs on each initData, so a stored help code opens the help screen once the main screen
        // is set up.
        checkRemoteHelpCode();
    }

    private void checkNewVersion() {
        Api.getData(Api.getApiServices(ApiServices.class).getNewVersionName("1"), NewVersionEntity.class, new OnResultListener<NewVersionEntity>() {

            @Override
            public void onSuccess(NewVersionEntity newVersionEntity) {
                DialogUtils.getInstance().hideLoading();
                // Shows the dialog only when the reply succeeds and its version name is newer than
                // the installed one. Otherwise the update step ends here and the chain moves on.
                if (newVersionEntity.isSuccess() && AppUtils.isNewVersionName(MainActivity.this, newVersionEntity.getData().getVersionName())) {
                    showCenterDialog(newVersionEntity.getData());
                } else {
                    updateTaskChain.next();
                }
            }

        });
    }

    private void checkRemoteHelpCode() {
        String remoteHelpCode = PreferenceUtil.getInstance().getString("remote_help_code", "");
        if (!TextUtils.isEmpty(remoteHelpCode)) {
            HelpOtherActivity.launch(this, remoteHelpCode);
            // Clearing the stored code keeps the help screen from opening again on the next start.
            PreferenceUtil.getInstance().put("remote_help_code", "");
        }
    }

    private void showCenterDialog(final NewVersionEntity.Data data) {
        String remark = data.getRemark();
        // The left button's label and behaviour depend on this: when set, declining closes the
        // activity.
        boolean mustUpdateVersion = AppUtils.isMustUpdateVersion(this, data.getMinVersionName());
        String leftBtnString = (mustUpdateVersion) ? "不更新(退出)" : "下次再说";

        TwoBtnCenterDialog mTwoBtnCenterDialog = new TwoBtnCenterDialog(new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                if (mustUpdateVersion) {
                    finish();
                }
            }

            @Override
            public void onRightBtnClick() {
                // The download address is the fixed base joined with the file path from the
                // version reply.
                AppUtils.startDownLoadApk(MainActivity.this, "https://static.example/" + data.getFileAddress());
            }
        }, "版本更新", remark, leftBtnString, "立即更新");
        mTwoBtnCenterDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        goOutSystem();
    }

    /**
     * 连续点击两次退出程序
     */
    public void goOutSystem() {
        long secondTime = System.currentTimeMillis();
        // Example: first press at 10000 ms gives a difference of 10000 > 2000, so the hint shows
        // and firstTime becomes 10000. A second press at 11500 gives 1500, which takes the exit
        // branch. A gap of exactly 2000 also exits.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShortToast("再按一次退出程序");
            firstTime = secondTime;
        } else {
            // Sends an intent back to this activity with isExit set; when it arrives through
            // onNewIntent, the activity finishes.
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.putExtra("isExit", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("isExit", false)) {
            finish();
        }
    }

    // 处理扫码返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK carries the scanned text in "SCAN_RESULT"; an empty or
        // missing text is ignored.
        if (100 == requestCode) {
            if (RESULT_OK == resultCode) {
                String result = data.getStringExtra("SCAN_RESULT");
                if (!TextUtils.isEmpty(result)) {
                    qrLogin(result);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The chain advances on request code 19 whether or not the permissions were granted.
        if (requestCode == 19) {
            permissionTaskChain.next();
        }
    }

    /**
     * Sends the scanned code with the user's id and token under the "app" client type. Success
     * gives no feedback; a failure shows the server message.
     */
    private void qrLogin(String qrCode) {
        DialogUtils.getInstance().showLoading(this);
        Api.getData(Api.getApiServices(ApiServices.class).checkQrCode(
                CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),
                "app",
                qrCode

        ), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                DialogUtils.getInstance().hideLoading();
                if (!baseModel.isSuccess()) {
                    ToastUtils.showShortToast(baseModel.getMsg());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called for any dialog that reports its dismissal to this activity. It advances the
        // update step, the last link.
        updateTaskChain.next();
    }

    @Override
    public void showLastGuide() {
        FifthGuideView component = new FifthGuideView();
        // Highlights the view R.id.view behind a dimmed overlay with rounded 10 dp corners.
        // Auto-dismiss is off, so the overlay stays until the component acts on the guide it
        // receives below.
        Guide guide = new GuideBuilder()
                .setTargetView($(R.id.view))
                .setAlpha(0xb3)
                .setAutoDismiss(false)
                .setHighTargetCorner(DensityUtil.dp2px(10))
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // Closing the guide ends the guide step and moves on to the version check.
                        guideTaskChain.next();
                    }
                })
                .addComponent(component)
                .createGuide();
        guide.show(this);
        component.handleClick(guide);
    }

    @Override
    public void agree() {
        // Agreeing to the protocol dialog ends the first step and moves on to the permission
        // check.
        protocolTaskChain.next();
    }
}
