package com.evredex.maintaincloud.systemmanage.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.evredex.maintaincloud.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** From the system tab: About's update row opens what is new in the newer version and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

    @Test
    public void aboutsUpdatePageShowsWhatIsNewAndDownloadsIt() {
        Session.logIn(Session.MANAGER);
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Service.await(() -> about.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE);   // 3.2.0 is out

        about.findViewById(R.id.rl_update_layout).performClick();
        Activity update = Screens.follow();
        assertEquals(UpdateInfoActivity.class, update.getClass());
        assertTrue(Screens.texts(update).containsAll(List.of("版本更新", "1. 新增服务器自动锁屏\n2. 修复已知问题")));
        update.findViewById(R.id.tv_submit).performClick();

        DownloadManager downloads = (DownloadManager) update.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Service.get().baseUrl() + "apk/maintaincloud-3.2.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertTrue(update.isFinishing());
    }
}
