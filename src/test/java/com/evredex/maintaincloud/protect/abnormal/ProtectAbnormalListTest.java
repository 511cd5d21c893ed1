package com.evredex.maintaincloud.protect.abnormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.protect.main.CloudProtectMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Protection anomalies by place, unprocessed and processed, and marking a place's anomalies handled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // tall enough for every row of the lists to be laid out
public class ProtectAbnormalListTest {

    /** The tab of this state (0 unprocessed, 1 processed). */
    private static Fragment tab(Activity list, int state) {
        return ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(state);
    }

    private static Activity openList() {
        Activity list = Robolectric.buildActivity(ProtectAbnormalListActivity.class).setup().get();
        Service.await(() -> Screens.texts(tab(list, 0).requireView()).contains("星火网咖(东门店)"));
        return list;
    }

    @Test
    public void handlingAPlacesAnomaliesMovesThemToTheProcessedTab() {
        Session.logIn(Session.MANAGER);
        Activity overview = Robolectric.buildActivity(CloudProtectMainActivity.class).setup().get();
        Screens.click(overview, "异常项");
        Activity list = Screens.follow();
        Service.await(() -> Screens.texts(tab(list, 0).requireView()).contains("星火网咖(西湖店)")
                && Screens.texts(tab(list, 1).requireView()).contains("1台机器已处理"));

        Screens.row(list, "星火网咖(西湖店)").findViewById(R.id.tv_operate).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) Screens.dialogView(list, R.id.et_process_message)).setText("已隔离 autorun.inf");
        Screens.dialogView(list, R.id.rb_1).performClick();
        Screens.click(list, "提交");

        Service.await(() -> Screens.texts(tab(list, 1).requireView()).contains("2台机器已处理"));
        assertFalse(Screens.texts(tab(list, 0).requireView()).contains("星火网咖(西湖店)"));
        assertEquals("2台机器已处理", ((TextView) Screens.row(list, "星火网咖(西湖店)").findViewById(R.id.tv_count)).getText());
    }

    @Test
    public void handlingNeedsARemarkAndAWayOfHandling() {
        Session.logIn(Session.MANAGER);
        Activity list = openList();
        Screens.row(list, "星火网咖(东门店)").findViewById(R.id.tv_operate).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(list).contains("对【星火网咖(东门店)】中目前监测到的所有病毒木马异常进行标记操作："));

        Screens.click(list, "提交");
        assertEquals("处理信息为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) Screens.dialogView(list, R.id.et_process_message)).setText("已查杀");
        Screens.click(list, "提交");
        assertEquals("请选择处理方式！", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.dialogView(list, R.id.et_process_message).isShown());
    }

    @Test
    public void aRecreatedScreenShowsItsTwoTabsAgain() {
        Session.logIn(Session.MANAGER);
        ActivityController<ProtectAbnormalListActivity> controller = Robolectric.buildActivity(ProtectAbnormalListActivity.class).setup();
        Service.await(() -> Screens.texts(tab(controller.get(), 0).requireView()).contains("星火网咖(东门店)"));

        controller.recreate();   // as on a rotation
        Activity list = controller.get();
        Service.await(() -> Screens.texts(tab(list, 0).requireView()).contains("星火网咖(东门店)"));
        assertEquals(2, ((FragmentActivity) list).getSupportFragmentManager().getFragments().size());
    }
}
