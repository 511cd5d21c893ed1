package com.evredex.maintaincloud.cloudmanage.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudapp.game.GameListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A place's screen, its tabs and its actions menu, as each role sees them. */
@RunWith(RobolectricTestRunner.class)
public class PlaceMainTest {

    /** Place 101 opened by the signed-in user, once its default tab (servers) has loaded. */
    private static Activity openPlace(String phone) {
        Session.logIn(phone);
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "101", "星火网咖(东门店)"));
        Service.await(() -> Screens.texts(place).contains("东门主服务器"));
        return place;
    }

    @Test
    public void aPlaceOpensOnItsServersSwitchesTabsAndItsMenuStartsACloudAppForIt() {
        Activity place = openPlace(Session.MANAGER);
        assertTrue(Screens.texts(place).containsAll(List.of("星火网咖(东门店)", "服务器", "客户机", "路由器", "详情", "操作")));

        place.findViewById(R.id.rb_client).performClick();
        Service.await(() -> Screens.texts(place).contains("PC-001"));
        assertFalse(Screens.texts(place).contains("东门主服务器"));

        Screens.click(place, "操作");
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(List.of("云任务", "游戏下载"), Screens.texts(menu));
        Screens.click(menu, "游戏下载");
        Intent games = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("101", games.getStringExtra("placeId"));
    }

    @Test
    public void withoutCloudAppOrRouterPermissionThereIsNoMenuNorRouterTab() {
        Activity place = openPlace("13800000003");   // role 夜班值守: remote and lock only
        List<String> texts = Screens.texts(place);
        assertFalse(texts.toString(), texts.contains("操作") || texts.contains("路由器"));
        assertTrue(texts.contains("详情"));
        place.findViewById(R.id.rb_detail).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(place.findViewById(R.id.rb_baseinfo).isShown());
    }

    @Test
    public void aRecreatedPlaceShowsOnlyItsServersTab() {
        Session.logIn(Session.MANAGER);
        PlaceMainActivity.currentPlaceId = "101";
        PlaceMainActivity.currentPlaceName = "星火网咖(东门店)";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceMainActivity.class);
        assertEquals(1, Screens.tabsShownAfterRecreation(intent, "东门主服务器", f -> f.getId() == R.id.fl_content));
    }
}
