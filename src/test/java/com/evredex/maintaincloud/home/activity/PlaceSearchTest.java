package com.evredex.maintaincloud.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Searching places from the cloud-manage tab and opening a result. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    /** The search screen as the manager reaches it from the cloud-manage tab's search box. */
    private static Activity searchScreen() {
        Session.logIn(Session.MANAGER);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, "云管理");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start-up permission request, left pending
        }
        Screens.clickGuarded(main, "搜索场所");
        Activity search = Screens.follow();
        assertEquals(PlaceSearchActivity.class, search.getClass());
        return search;
    }

    private static void search(Activity screen, String key) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aKeyFindsMatchingPlacesAndAResultOpensThePlace() {
        Activity screen = searchScreen();
        search(screen, "星火");
        Service.await(() -> Screens.texts(screen).contains("星火网咖(西湖店)"));
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.contains("星火网咖(东门店)"));
        assertFalse(texts.toString(), texts.contains("极速电竞馆"));

        Screens.click(screen, "星火网咖(西湖店)");
        assertEquals(PlaceMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("102", PlaceMainActivity.currentPlaceId);
    }

    @Test
    public void anEmptyKeyIsIgnoredAndAMissIsSaidSo() {
        Activity screen = searchScreen();
        search(screen, "");
        assertFalse(Screens.texts(screen).contains("搜索中..."));

        search(screen, "没有这个场所");
        Service.await(() -> Screens.texts(screen).contains("没有搜索结果"));
    }
}
