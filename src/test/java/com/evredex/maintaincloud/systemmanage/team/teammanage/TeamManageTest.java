package com.evredex.maintaincloud.systemmanage.team.teammanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.assignbar.AssignBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The manager answers join applications and removes staff; "how to add staff". */
@RunWith(RobolectricTestRunner.class)
public class TeamManageTest {

    /** The staff screen of the manager, once the row with this text (a name or phone) shows. */
    private static Activity staffScreen(String row) {
        Session.logIn(Session.MANAGER);
        Activity team = Robolectric.buildActivity(TeamManageActivity.class).setup().get();
        Service.await(() -> Screens.texts(team).contains(row));
        return team;
    }

    @Test
    public void approvingAnApplicantLetsHimInAndOffersPlaceAssignment() {
        String phone = Session.newTeamMember("申请甲", false);
        Activity team = staffScreen("申请甲");
        Screens.click(team, "申请甲");
        Screens.click(team, "同意加入");
        Service.await(() -> Screens.texts(team).contains("申请甲 已经成功加入您的团队，是否立刻为他分配场所？"));
        Service.await(() -> Screens.texts(team).contains("申请甲（网管）"));
        assertFalse(Screens.texts(team).contains("申请甲"));

        Screens.click(team, "分配场所");
        Activity assign = Screens.follow();
        assertEquals(AssignBarActivity.class, assign.getClass());
        assertTrue(Screens.texts(assign).contains("申请甲"));
    }

    @Test
    public void refusingRemovingAndDeletingDropTheRowButNeverActOnYourself() {
        String applicant = Session.newTeamMember("拒绝乙", false);
        String member = Session.newTeamMember("离职丙", true);
        Activity team = staffScreen(member);

        Screens.click(team, "13800000001");
        Screens.click(team, "移出团队");
        Service.await(() -> "您不可以对自己进行操作！".equals(ShadowToast.getTextOfLatestToast()));

        Screens.click(team, applicant);
        Screens.click(team, "拒绝加入");
        Service.await(() -> !Screens.texts(team).contains(applicant));

        Screens.click(team, member);
        Screens.click(team, "移出团队");
        Screens.click(team, "继续");
        Service.await(() -> Screens.texts(team).contains("离职丙已设置为离职状态"));
        Screens.click(team, "关闭");
        Service.await(() -> Screens.texts(team).contains("离职丙"));
        Screens.click(team, "离职丙");
        Screens.click(team, "继续");
        Service.await(() -> !Screens.texts(team).contains("离职丙"));
    }

    @Test
    public void addStaffOpensTheHowToWhoseButtonClosesIt() {
        Activity team = staffScreen("张伟（管理员）");
        Screens.click(team, "添加员工");
        Activity tips = Screens.follow();
        assertEquals(AddStaffTipsActivity.class, tips.getClass());
        tips.findViewById(R.id.tv_submit).performClick();
        assertTrue(tips.isFinishing());
    }
}
