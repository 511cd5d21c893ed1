package com.evredex.maintaincloud.cloudmanage.bargroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.choosebar.ChooseBarActivity;
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;

/** Creating a place group with the places chosen for it, and editing one (rename, drop a place). */
@RunWith(RobolectricTestRunner.class)
public class SetGroupTest {

    private static void save(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        screen.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void aNewGroupNeedsANameAndIsSavedWithTheChosenPlaces() {
        Activity groups = BarGroupTest.groupScreen("城东片区");
        Screens.click(groups, "新增");
        Activity screen = Screens.follow();
        assertEquals(SetGroupActivity.class, screen.getClass());

        save(screen, "");
        Service.await(() -> "分组名不可为空".equals(ShadowToast.getTextOfLatestToast()));

        Screens.click(screen, "添加");
        Activity chooser = Screens.follow();
        assertEquals(ChooseBarActivity.class, chooser.getClass());
        Service.await(() -> Screens.texts(chooser).contains("蓝海网吧"));   // the only place in no group
        Screens.click(chooser, "蓝海网吧");
        Screens.click(chooser, "确定(1)");
        assertTrue(chooser.isFinishing());
        Screens.returnResult(chooser, screen);
        assertTrue(Screens.texts(screen).containsAll(List.of("维护场所(1)家", "蓝海网吧")));

        String name = "新分组" + System.nanoTime() % 100000;
        save(screen, name);
        try {
            Service.await(screen::isFinishing);
            List<PlaceGroupEntity.Data> saved = BarGroupTest.groups(name);
            assertEquals(1, saved.size());
            assertEquals("1", saved.get(0).getPlaceCnt());
        } finally {
            BarGroupTest.deleteGroup(name);   // gives 蓝海网吧 back to no group
        }
    }

    @Test
    public void editingAGroupRenamesItAndDropsTheSwipedPlace() {
        String name = BarGroupTest.newGroup("旧分组", "104");
        String renamed = "改名分组" + System.nanoTime() % 100000;
        try {
            Activity groups = BarGroupTest.groupScreen(name);
            Screens.click(groups, name);
            Activity screen = Screens.follow();
            assertEquals(SetGroupActivity.class, screen.getClass());
            Service.await(() -> Screens.texts(screen).contains("蓝海网吧"));
            assertEquals(name, ((EditText) screen.findViewById(R.id.et_name)).getText().toString());

            Screens.click(screen, "删除");
            assertTrue(Screens.texts(screen).contains("维护场所(0)家"));
            save(screen, renamed);
            Service.await(screen::isFinishing);
            assertTrue(BarGroupTest.groups(name).isEmpty());
            assertEquals("0", BarGroupTest.groups(renamed).get(0).getPlaceCnt());
        } finally {
            BarGroupTest.deleteGroup(name);
            BarGroupTest.deleteGroup(renamed);
        }
    }
}
