package com.evredex.maintaincloud.systemmanage.team.assignbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.choosebar.ChooseBarActivity;
import com.evredex.maintaincloud.systemmanage.team.teammanage.TeamManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The manager assigns two places to a staff member, takes one back and saves the rest. */
@RunWith(RobolectricTestRunner.class)
public class AssignBarTest {

    @Test
    public void chosenPlacesAreAssignedAndOneRemovedStaysRemovedOnSave() {
        String phone = Session.newTeamMember("分配戊", true);
        Session.logIn(Session.MANAGER);
        Activity team = Robolectric.buildActivity(TeamManageActivity.class).setup().get();
        Service.await(() -> Screens.texts(team).contains(phone));
        Screens.click(team, phone);
        Screens.click(team, "查看分配的场所");
        Activity assign = Screens.follow();
        Service.await(() -> Screens.texts(assign).contains("暂无在维网吧"));

        assign.findViewById(R.id.iv_add_bar).performClick();
        Activity choose = Screens.follow();
        assertEquals(ChooseBarActivity.class, choose.getClass());
        RecyclerView places = choose.findViewById(R.id.recycle_list);
        Service.await(() -> places.getChildCount() > 0);
        choose.findViewById(R.id.btn_confirm).performClick();   // none chosen: ignored
        assertFalse(choose.isFinishing());
        String place = ((TextView) places.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        String other = ((TextView) places.getChildAt(1).findViewById(R.id.tv_title)).getText().toString();
        Screens.click(choose, place);
        Screens.click(choose, other);
        choose.findViewById(R.id.btn_confirm).performClick();
        Service.await(choose::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        shadowOf(assign).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), null);
        Service.await(() -> Screens.texts(assign).containsAll(List.of(place, other, "维护场所(2)家")));
        Screens.click(assign, "取消分配");
        Service.await(() -> Screens.texts(assign).stream().anyMatch(text -> text.startsWith("确定移除")));
        String removed = Screens.texts(assign).contains("确定移除" + place) ? place : other;
        String kept = removed.equals(place) ? other : place;
        Screens.click(assign, "确定");
        Service.await(() -> Screens.texts(assign).contains("维护场所(1)家"));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        Screens.click(assign, "确定");   // saves the member's places as the screen now lists them
        Service.await(assign::isFinishing);

        Activity reopened = Screens.start(assign.getIntent());
        Service.await(() -> Screens.texts(reopened).containsAll(List.of(kept, "维护场所(1)家")));
        assertFalse(Screens.texts(reopened).contains(removed));
    }
}
