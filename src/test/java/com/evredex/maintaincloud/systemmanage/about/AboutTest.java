package com.evredex.maintaincloud.systemmanage.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evredex.maintaincloud.CommonWebViewActivity;
import com.evredex.maintaincloud.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** About shows the version and a newer one, and its rows reach the terms, WeChat, the website and mail. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheNewerVersionAndEachRowReachesItsPlace() {
        Session.fresh();
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Service.await(() -> Screens.texts(about).contains("3.2.0"));
        assertTrue(Screens.texts(about).contains("v3.1.9"));
        assertTrue(about.findViewById(R.id.iv_red_point).isShown());

        Screens.click(about, "《服务协议》");
        Activity terms = Screens.follow();
        assertEquals(CommonWebViewActivity.class, terms.getClass());
        assertTrue(Screens.texts(terms).contains("维护云服务条款"));

        Screens.click(about, "微信公众号");
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("维护云", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，请打开微信搜索", ShadowToast.getTextOfLatestToast());

        Screens.click(about, "官方网站");
        Intent site = next();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.service.example/", site.getDataString());

        Screens.click(about, "联系我们");
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + about.getString(R.string.offical_email), mail.getDataString());

        Screens.click(about, "版本更新");
        Intent update = next();
        assertEquals(UpdateInfoActivity.class.getName(), update.getComponent().getClassName());
    }
}
