package com.evredex.maintaincloud.cloudmanage.bargroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The team's place groups, searching them by name and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class BarGroupTest {

    /** The group screen as the manager reaches it from the cloud-manage tab, once it lists this group. */
    static Activity groupScreen(String shown) {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.logIn(Session.MANAGER);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, "云管理");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start-up permission request, left pending
        }
        Screens.clickGuarded(main, "分组");
        Activity groups = Screens.follow();
        assertEquals(BarGroupActivity.class, groups.getClass());
        Service.await(() -> Screens.texts(groups).contains(shown));
        return groups;
    }

    /** The manager's groups whose name contains this text, as the service holds them. */
    static List<PlaceGroupEntity.Data> groups(String name) {
        String[] manager = Service.get().signIn(Session.MANAGER);
        return Service.call(Api.getApiServices(ApiServices.class).getAllPlaceGroup(manager[0], manager[1], "app", name),
                PlaceGroupEntity.class).getData();
    }

    /** A new group of the manager's team with these places (comma list); returns its name. */
    static String newGroup(String prefix, String placeIds) {
        String name = prefix + System.nanoTime() % 100000;
        String[] manager = Service.get().signIn(Session.MANAGER);
        assertTrue(Service.call(Api.getApiServices(ApiServices.class).addPlaceGroup(manager[0], manager[1], "app", name, placeIds),
                BaseModel.class).isSuccess());
        return name;
    }

    static void deleteGroup(String name) {
        String[] manager = Service.get().signIn(Session.MANAGER);
        for (PlaceGroupEntity.Data group : groups(name)) {
            Service.call(Api.getApiServices(ApiServices.class).delPlaceGroup(manager[0], manager[1], "app", group.getPlaceGroupId()),
                    BaseModel.class);
        }
    }

    @Test
    public void theTeamsGroupsAreListedAndDeletingOneRemovesItAtTheService() {
        String name = newGroup("待删分组", "");
        Activity screen = groupScreen(name);
        assertTrue(Screens.texts(screen).containsAll(List.of("城东片区", "2家网吧", "城西片区")));

        Screens.row(screen, name).findViewById(R.id.tv_delete).performClick();
        Service.await(() -> !Screens.texts(screen).contains(name));
        assertTrue(groups(name).isEmpty());
    }

    @Test
    public void searchFindsGroupsByNameAndDeletesFromTheResults() {
        String name = newGroup("搜索分组", "");
        Activity groupScreen = groupScreen("城东片区");
        Screens.click(groupScreen, "搜索");
        Activity search = Screens.follow();
        assertEquals(BarGroupSearchActivity.class, search.getClass());

        EditText box = search.findViewById(R.id.et_search);
        box.setText("没有这个分组");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Service.await(() -> Screens.texts(search).contains("没有搜索结果"));

        box.setText(name.substring(1));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Service.await(() -> Screens.texts(search).contains(name));
        assertFalse(Screens.texts(search).contains("城东片区"));
        Screens.row(search, name).findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        Service.await(() -> !Screens.texts(search).contains(name));
        assertEquals(List.of(), groups(name).stream().map(PlaceGroupEntity.Data::getGroupName).collect(Collectors.toList()));
    }
}
