package com.evredex.maintaincloud.systemmanage.team.outerteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.AddOuterTeamActivity;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The manager's outer maintenance teams: list, search, delete, and adding one by its manager's phone. */
@RunWith(RobolectricTestRunner.class)
public class OuterTeamTest {

    /** A new account managing its own team named teamName; its phone. */
    private static String otherTeamManager(String teamName) {
        String phone = Session.newAccount();
        String[] session = Service.get().signIn(phone);
        ApiServices api = Api.getApiServices(ApiServices.class);
        Service.call(api.changeUserName(session[0], session[1], "app", teamName + "负责人"), BaseModel.class);
        Service.call(api.changeCompanyName(session[0], session[1], "app", teamName), BaseModel.class);
        return phone;
    }

    private static View row(Activity list, String teamName) {
        RecyclerView rows = list.findViewById(R.id.recycle_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (teamName.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_down_info)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listShowsTheTeamsAndSearchFindsThemByName() {
        Session.logIn(Session.MANAGER);
        Activity list = Robolectric.buildActivity(OuterTeamListActivity.class).setup().get();
        Service.await(() -> Screens.texts(list).contains("蓝盾外包运维"));

        Screens.click(list, "搜索");
        Activity search = Screens.follow();
        assertEquals(OuterTeamSearchActivity.class, search.getClass());
        EditText key = search.findViewById(R.id.et_search);
        key.setText("蓝盾");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Service.await(() -> Screens.texts(search).contains("蓝盾外包运维"));
        key.setText("没有这个团队");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Service.await(() -> Screens.texts(search).contains("没有符合条件的结果"));
        assertFalse(Screens.texts(search).contains("蓝盾外包运维"));
    }

    @Test
    public void deletingATeamAfterConfirmDropsItForGood() {
        String phone = otherTeamManager("待删外包");
        String[] manager = Service.get().signIn(Session.MANAGER);
        Service.call(Api.getApiServices(ApiServices.class).addOuterTeam(manager[0], manager[1], "app", phone), BaseModel.class);
        Session.logIn(Session.MANAGER);
        Activity list = Robolectric.buildActivity(OuterTeamListActivity.class).setup().get();
        Service.await(() -> row(list, "待删外包") != null);

        row(list, "待删外包").findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(list).contains("解除待删外包负责人团队的所有托管？"));
        Screens.click(list, "确定");
        Service.await(() -> row(list, "待删外包") == null);

        Activity reopened = Robolectric.buildActivity(OuterTeamListActivity.class).setup().get();
        Service.await(() -> Screens.texts(reopened).contains("蓝盾外包运维"));
        assertFalse(Screens.texts(reopened).contains("待删外包"));
    }

    @Test
    public void addingByPhoneShowsTheTeamNameThenListsIt() {
        String phone = otherTeamManager("新增外包");
        Session.logIn(Session.MANAGER);
        ActivityController<OuterTeamListActivity> controller = Robolectric.buildActivity(OuterTeamListActivity.class).setup();
        Screens.click(controller.get(), "添加");
        Activity add = Screens.follow();
        assertEquals(AddOuterTeamActivity.class, add.getClass());

        EditText number = add.findViewById(R.id.et_phone);
        number.setText(phone);
        Service.await(() -> Screens.texts(add).contains("新增外包"));
        assertFalse(add.isFinishing());
        ShadowLooper.idleMainLooper();
        add.findViewById(R.id.tv_submit).performClick();
        Service.await(add::isFinishing);

        controller.pause().resume();
        Service.await(() -> Screens.texts(controller.get()).contains("新增外包"));
    }

    @Test
    public void addingATeamAlreadyAddedSaysSoAndStays() {
        String phone = otherTeamManager("重复外包");
        String[] manager = Service.get().signIn(Session.MANAGER);
        Service.call(Api.getApiServices(ApiServices.class).addOuterTeam(manager[0], manager[1], "app", phone), BaseModel.class);
        Session.logIn(Session.MANAGER);
        Activity add = Screens.launch(AddOuterTeamActivity::launch);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        Service.await(() -> Screens.texts(add).contains("重复外包"));
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
        add.findViewById(R.id.tv_submit).performClick();
        Service.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该团队已是外部维护团队", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
