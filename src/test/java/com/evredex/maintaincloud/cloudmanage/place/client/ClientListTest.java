package com.evredex.maintaincloud.cloudmanage.place.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.maintaincloud.home.activity.ClientSearchActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A place's client PCs, searching them, and a client's hardware details. */
@RunWith(RobolectricTestRunner.class)
public class ClientListTest {

    /** Place 101's client tab as the manager sees it once loaded. */
    private static Activity openClients() {
        Session.logIn(Session.MANAGER);
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "101", "星火网咖(东门店)"));
        place.findViewById(R.id.rb_client).performClick();
        Service.await(() -> Screens.texts(place).contains("PC-001"));
        return place;
    }

    private static List<String> search(Activity search, String key) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        return Screens.texts(search);
    }

    @Test
    public void clientsAreListedAndSearchedByNameOrIp() {
        Activity place = openClients();
        assertTrue(Screens.texts(place).containsAll(List.of("PC-001", "IP：192.168.1.101", "PC-002", "PC-003")));

        place.findViewById(R.id.fl_search).performClick();
        Activity search = Screens.follow();
        assertEquals(ClientSearchActivity.class, search.getClass());
        List<String> byIp = search(search, "192.168.1.103");
        assertTrue(byIp.toString(), byIp.contains("PC-003"));
        assertFalse(byIp.contains("PC-001"));
        List<String> byName = search(search, "PC-002");
        assertTrue(byName.contains("PC-002"));
        assertFalse(byName.contains("PC-003"));
        assertTrue(search(search, "PC-9").contains("无搜索结果"));
    }

    @Test
    public void aClientsMenuOpensItsHardwareDetailsWhichCannotBeRenamed() {
        Activity place = openClients();
        Screens.row(place, "PC-001").findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
        List<String> menu = Screens.texts(place);
        assertTrue(menu.toString(), menu.containsAll(List.of("需要对客户机A区01做什么？", "查看详情", "远程查看", "远程控制")));

        Screens.click(place, "查看详情");
        Activity detail = Screens.follow();
        Service.await(() -> Screens.texts(detail).contains("A区01"));
        List<String> sheet = Screens.texts(detail);
        assertTrue(sheet.toString(), sheet.containsAll(List.of("客户机详情", "PC-001", "Windows 10", "MSI B660M", "NVIDIA GeForce RTX 3060")));
        Screens.click(detail, "A区01");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
