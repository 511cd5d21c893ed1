package com.evredex.maintaincloud.cloudmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The cloud-manage tab's places by group, opening one, and filtering them. */
@RunWith(RobolectricTestRunner.class)
public class CloudManageTest {

    /** The main screen of the signed-in user on its cloud-manage tab, once its places have loaded and show this text. */
    static Activity cloudTab(String phone, String shown) {
        Session.logIn(phone);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, "云管理");
        Service.await(() -> Screens.texts(main).contains(shown));
        while (next() != null) {
            // the start-up permission request, left pending
        }
        return main;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void placesAreGroupedWithTheFirstGroupOpenAndARowOpensThePlace() {
        Activity main = cloudTab(Session.MANAGER, "城东片区");
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("城东片区", "星火网咖(东门店)", "极速电竞馆", "城西片区")));
        assertFalse(texts.toString(), texts.contains("星火网咖(西湖店)"));

        Screens.click(main, "城东片区");   // closes it, which leaves room on the small screen
        Service.await(() -> !Screens.texts(main).contains("极速电竞馆"));
        Screens.click(main, "城西片区");
        Service.await(() -> Screens.texts(main).contains("星火网咖(西湖店)"));
        Screens.click(main, "星火网咖(西湖店)");
        assertEquals(PlaceMainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("102", PlaceMainActivity.currentPlaceId);
        assertEquals("星火网咖(西湖店)", PlaceMainActivity.currentPlaceName);
    }

    @Test
    public void anAccountWithoutPlacesIsToldHowToGetThem() {
        Activity main = cloudTab("13800000004", "如已安装，请联系管理员分配权限");   // applied to a team, not yet let in
        assertFalse(Screens.texts(main).contains("城东片区"));
    }

    @Test
    public void theFilterShowsOnlyMatchingPlacesAndResetBringsTheGroupsBack() {
        Activity main = cloudTab(Session.MANAGER, "城东片区");

        Screens.clickGuarded(main, "筛选");
        Screens.dialogView(main, R.id.rb_offline).performClick();
        Screens.click(main, "确定");
        List<String> offline = Screens.texts(main.findViewById(R.id.recycler_search));
        assertTrue(offline.toString(), offline.contains("极速电竞馆"));
        assertFalse(offline.toString(), offline.contains("星火网咖(东门店)") || offline.contains("蓝海网吧"));

        Screens.clickGuarded(main, "筛选");
        Screens.dialogView(main, R.id.rb_tg).performClick();
        Screens.click(main, "确定");
        assertTrue(Screens.texts(main.findViewById(R.id.recycler_search)).contains("暂无场所信息"));

        Screens.clickGuarded(main, "筛选");
        Screens.click(main, "重置");
        assertFalse(main.findViewById(R.id.recycler_search).isShown());
        assertTrue(Screens.texts(main).contains("城东片区"));
    }

    /** Renames place 103 through the service, as its base-info page does. */
    private static void renamePlace103(String name) {
        CurrentUser me = CurrentUser.getInstance();
        Service.call(Api.getApiServices(ApiServices.class).updatePlaceInfo(me.getUserId(), me.getToken(), "app", "103", name,
                "吴老板", "13700000103", "浙江省", "杭州市", "滨江区", "江南大道 66 号", "11"), BaseModel.class);
    }

    @Test
    public void theReloadOnReturningToTheTabAlsoRefreshesTheFilteredPlaces() {
        Session.logIn(Session.MANAGER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        Screens.click(main, "云管理");
        Service.await(() -> Screens.texts(main).contains("城东片区"));
        while (next() != null) {
            // the start-up permission request, left pending
        }
        Screens.clickGuarded(main, "筛选");
        Screens.dialogView(main, R.id.rb_offline).performClick();
        Screens.click(main, "确定");
        assertTrue(Screens.texts(main.findViewById(R.id.recycler_search)).contains("极速电竞馆"));

        renamePlace103("极速电竞馆(新)");
        try {
            controller.pause().resume();
            Service.await(() -> Screens.texts(main.findViewById(R.id.recycler_search)).contains("极速电竞馆(新)"));
        } finally {
            renamePlace103("极速电竞馆");   // puts the seeded name back for other tests
        }
    }
}
