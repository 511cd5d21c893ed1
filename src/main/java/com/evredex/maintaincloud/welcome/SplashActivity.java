/*
 * Shows a splash screen with an advert image from the server, then sends the user onward. If the
 * stored consent flag is set, a three-second timer calls goNext; otherwise the privacy dialog
 * appears and the timer never starts. The skip text and the timer share hasJump, so only the first
 * of them to fire starts navigation. Logged-in users go through goMain, which queries user info
 * and picks the certification or main screen; other users go to LoginActivity. onDestroy cancels
 * the timer and any pending handler posts.
 */
package com.evredex.maintaincloud.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.ImageUtils;
import com.gartedor.libcommon.utils.NotchPhoneUtils;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.weihuyun.libbusniess.bean.SplashEntity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView ad;
    @BindView(R.id.tv_jump)
    TextView jump;

    /**
     * Countdown length in milliseconds. The timer ticks every 1000 ms but onTick is empty, so only
     * onFinish matters.
     */
    final int time = 3000;
    /**
     * Set by whichever of skip or timer fires first; goMain clears it on failure so the skip text
     * works again.
     */
    boolean hasJump = false;
    private boolean isAgree;

    /**
     * goNext posts to this handler, and onDestroy removes everything still queued on it.
     */
    Handler mHandler = new Handler();

    Runnable goMainRunnable = () -> goMain();

    Runnable goLoginRunnable = () -> {
        LoginActivity.launch(SplashActivity.this);
        finish();
    };

    CountDownTimer timer = new CountDownTimer(time, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // If skip has already been tapped, the timer's finish does nothing.
            if (!hasJump) {
                hasJump = true;
                goNext();
            }
        }
    };

    @Override
    protected void initSetPre() {
        super.initSetPre();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The privacy dialog writes this flag when the user agrees.
        isAgree = PreferenceUtil.getInstance().getBoolean("isAgree", false);
        initNotch(getWindow());
        if (isAgree) {
            timer.start();
        } else {
            // In this first-time form the dialog itself finishes this activity and opens main or
            // login on agreement, so no timer is needed.
            UserPrivacyProtocolDialog.newInstance(false).show(getSupportFragmentManager());
        }
        reportFullyDrawn();
    }


    @Override
    protected void initData() {
        super.initData();
        // The advert request runs whether or not consent was given. The image loads only on
        // isSuccess, and a tap opens the link only when the URL is non-empty.
        Api.getData(Api.getApiServices(ApiServices.class).getFlash(), SplashEntity.class, new OnResultListener<SplashEntity>() {
            @Override
            public void onSuccess(SplashEntity entity) {
                super.onSuccess(entity);
                if (entity.isSuccess()) {
                    // The picture path is appended to a fixed host prefix.
                    ImageUtils.loadImageView("https://static.example/" + entity.getData().getPicAddress(), ad);
                    if (!TextUtils.isEmpty(entity.getData().getUrl())) {
                        ad.setOnClickListener(view -> {
                            Uri uri = Uri.parse(entity.getData().getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        });
                    }
                }
            }
        });
    }

    private void initNotch(Window window) {
        // The full-screen notch setup is applied only on API level 28 and above; the translucent
        // status bar is always applied.
        if (Build.VERSION.SDK_INT >= 28) {
            NotchPhoneUtils.fullScreenP(window);
        }
        NotchPhoneUtils.translucentStatusBar(window);
    }

    @OnClick({R.id.tv_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                if (hasJump) return;
                hasJump = true;
                // Unlike goNext, the skip path for a logged-in user does not call refreshUserInfo
                // first.
                if (CurrentUser.getInstance().isLogined()) {
                    goMain();
                } else {
                    LoginActivity.launch(this);
                    finish();
                }
                break;
        }
    }

    private void goNext() {
        if (CurrentUser.getInstance().isLogined()) {
            UserInfoUtil.getInstance().refreshUserInfo();
            // Navigation is posted rather than run inline from onFinish, so
            // removeCallbacksAndMessages in onDestroy can still drop it.
            mHandler.postDelayed(goMainRunnable, 0);
        } else {
            mHandler.postDelayed(goLoginRunnable, 0);
        }
    }


    /**
     * Navigation waits on queryUserInfo. The certification state chooses RealName or Main. The
     * activity finishes only in the success callback; a failure frees the skip button, so a tap
     * on it asks again.
     */
    private void goMain() {
        Api.getData(Api.getApiServices(ApiServices.class).queryUserInfo(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"), UpdateUserInfoEntity.class, new OnResultListener<UpdateUserInfoEntity>() {
            @Override
            public void onSuccess(UpdateUserInfoEntity entity) {
                super.onSuccess(entity);
                CurrentUser.getInstance().afterUpdateUserInfo(entity);
                // An uncertified user goes to RealNameActivity, a certified one to MainActivity;
                // the splash screen finishes either way.
                if (!entity.getData().isCertState())
                    RealNameActivity.launch(SplashActivity.this);
                else
                    MainActivity.launch(SplashActivity.this);
                finish();
            }

            @Override
            public void onFailed(BaseModel bean) {
                super.onFailed(bean);
                hasJump = false;
            }

            @Override
            public void onError(String errStr) {
                super.onError(errStr);
                hasJump = false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from calling goNext after the activity is gone.
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
