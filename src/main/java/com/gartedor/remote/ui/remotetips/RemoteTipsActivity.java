/*
 * Shows a tips screen whose switch stores, per user, whether the tips keep appearing. onCreate
 * reads orientation and user name from the intent, inflates the portrait or landscape layout, then
 * binds views before initData restores the saved state. The isChecked field mirrors the switch,
 * and the switch listener writes each change to preferences under "<userName>_tips_show_perTime".
 * Back, Home and the tips button all close the screen with result code 2.
 */
package com.gartedor.remote.ui.remotetips;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.gartedor.libcommon.utils.NotchPhoneUtils;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.remote.R;
import com.gartedor.remote.ui.widget.StatusViewRemote;
import com.suke.widget.SwitchButton;

import me.jessyan.autosize.AutoSize;

import timber.log.Timber;

public class RemoteTipsActivity extends AppCompatActivity implements View.OnClickListener {

    private StatusViewRemote _statusView;

    private SwitchButton _switchTips;  //是否显示气泡

    /**
     * Taken from the "orientation" extra, default portrait; only portrait looks up the status
     * view.
     */
    private boolean _curPortrait = true;  //true:竖屏   false：横屏
    /**
     * Prefixes the preference key so each user keeps a separate setting; a null extra gives the
     * prefix "null".
     */
    private String _userName = "";
    /**
     * Starts true, matching the preference default when nothing is saved.
     */
    private Boolean isChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off AutoSize density adaptation for this activity only.
        AutoSize.cancelAdapt(this);
        initSetPre();
        _curPortrait = getIntent().getBooleanExtra("orientation", true);
        _userName = getIntent().getStringExtra("userName");
        View view = null;
        if (_curPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            view = LayoutInflater.from(this).inflate(R.layout.remote_tips, null);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            view = LayoutInflater.from(this).inflate(R.layout.remote_tips_land, null);
        }

        setContentView(view);
        initView();
        // initView must come first, because initData reads the views that assignViews finds.
        initData();
    }


    protected void initSetPre() {
        // API 28 is Android 9, the first level where full-screen into the notch is applied.
        if (Build.VERSION.SDK_INT >= 28) {
            NotchPhoneUtils.fullScreenP(getWindow());
        }
        overridePendingTransition(R.anim.top_anim_dialog_in, R.anim.common_empty);
    }

    protected void initView() {
        assignViews();
    }

    private void initData() {
        boolean state = PreferenceUtil.getInstance().getBoolean(_userName+"_tips_show_perTime",true);

        if(_switchTips != null){
            Timber.e("设置 switchbtn选中状态");
            isChecked = state;
            _switchTips.setChecked(state);
        }

        // Landscape never assigns the status view, so initData ends here.
        if (_statusView == null) {
            return;
        }
        // The status view is visible only on devices with a notch.
        if (NotchPhoneUtils.hasNotch(this)) {
            _statusView.setVisibility(View.VISIBLE);

        } else {
            _statusView.setVisibility(View.GONE);
        }
    }


    private void assignViews() {
        findViewById(R.id.show_btn).setOnClickListener(this);
        findViewById(R.id.tips_btn).setOnClickListener(this);
        _switchTips = (SwitchButton)findViewById(R.id.switch_tips);
        _switchTips.setOnCheckedChangeListener(switch_OnChangeListener);
        if (_curPortrait) {
            _statusView = (StatusViewRemote) findViewById(R.id.status_view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            goPrePage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the system bars each time the window regains focus, and again in onResume.
        if (hasFocus) {
            hideBar();
        }
    }


    private void hideBar() {
        Window window = this.getWindow();
        NotchPhoneUtils.remoteHideBar(window, true);
    }


    @Override
    public void finish() {
        super.finish();
        // Swaps the exit transition for a fade-out, pairing with the entry animation set in
        // initSetPre.
        overridePendingTransition(R.anim.common_empty, R.anim.common_fade_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBar();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.show_btn) {
            Timber.e("点击选择 isChecked："+isChecked);
            // The show button toggles the field and the switch together so the two stay equal.
            if(isChecked){
                isChecked = false;
                _switchTips.setChecked(false);
                Timber.e("不显示 isChecked："+isChecked);
            }else{
                isChecked = true;
                _switchTips.setChecked(true);
                Timber.e("显示 isChecked："+isChecked);
            }
        } else if (id == R.id.tips_btn) {
            goPrePage();
        }
    }

    private SwitchButton.OnCheckedChangeListener switch_OnChangeListener = new SwitchButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            Timber.e("OnCheckedChangeListener checked:" + isChecked);
            // The parameter shadows the field, hence the qualified name; the value is saved at
            // once under the per-user key.
            RemoteTipsActivity.this.isChecked = isChecked;
            PreferenceUtil.getInstance().put(_userName+"_tips_show_perTime",isChecked);
            Timber.e("save state  isChecked: " + RemoteTipsActivity.this.isChecked);
        }
    };

    //点击返回两个按钮都可以返回
    private void goPrePage() {
        setResult(2);
        finish();
    }
}
