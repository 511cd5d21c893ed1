package com.evredex.weihuyun.libbusniess.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.evredex.weihuyun.libbusniess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Session;

/** A remote-help invitation is shared to QQ or WeChat when installed, or its link copied. */
@RunWith(RobolectricTestRunner.class)
public class ShareInvitationTest {

    private static final String URL = "https://www.service.example/help?code=246810";

    /** Opens the share sheet with the invitation on the host and taps one of its rows. */
    private static void share(AppCompatActivity host, int row) {
        new ShareBottomDialog().setNameAndUrl("张伟", URL).setCode("246810").setCopyUrl(URL)
                .show(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        Screens.dialogView(host, row).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(Screens.dialogView(host, R.id.mRlQQ));   // the sheet closes on any tap
    }

    @Test
    public void invitationGoesToAnInstalledQqOrIsCopied() {
        Session.fresh();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        share(host, R.id.mRlQQ);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());   // QQ is not installed
        share(host, R.id.mRlWechat);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());   // nor is WeChat (its SDK stand-in says so)

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(host.getPackageManager()).installPackage(qq);
        share(host, R.id.mRlQQ);
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("本次邀请码：246810") && text.contains("张伟正在邀请你进行远程协助") && text.endsWith(URL));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        share(host, R.id.mRlCopy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
