package com.evredex.maintaincloud.cloudapp.cloudtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.TaskEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The cloud tasks of all places or of one place, by kind, and disabling and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    /** TaskListActivity as the home shortcut ("") or a place's popup (its id) opens it, once it shows `shown`. */
    static Activity tasks(String placeId, String shown) {
        Activity tasks = Screens.launch(a -> TaskListActivity.Companion.launch(a, placeId));
        Service.await(() -> Screens.texts(tasks).contains(shown));
        return tasks;
    }

    /** The signed-in user's team task with this name as the service holds it, or null. */
    static TaskEntity.Task stored(String name) {
        HashMap<String, Object> page = new HashMap<>();
        page.put("userId", CurrentUser.getInstance().getUserId());
        page.put("token", CurrentUser.getInstance().getToken());
        page.put("type", "app");
        page.put("page", 1);
        page.put("pageSize", 100);
        for (TaskEntity.Task task : Service.call(Api.getApiServices(ApiServices.class).getTaskList(page), TaskEntity.class).getData().getResult()) {
            if (name.equals(task.getTaskName())) {
                return task;
            }
        }
        return null;
    }

    /** A new enabled server task of the signed-in user rebooting 蓝海服务器 once. */
    static void createTask(String name) {
        String json = "{\"taskName\":\"" + name + "\",\"taskType\":\"3\",\"objectType\":\"1\",\"execType\":\"1\",\"execTime\":\"\","
                + "\"execImmediate\":\"0\",\"taskObjects\":[{\"placeId\":\"104\",\"hardwareId\":\"10401\"}]}";
        CurrentUser me = CurrentUser.getInstance();
        assertTrue(Service.call(Api.getApiServices(ApiServices.class).saveTask(me.getUserId(), me.getToken(), "app", "1", json), BaseModel.class).isSuccess());
    }

    @Test
    public void aTaskIsDisabledFromItsRowMenuAndDeletedFromItsSwipeMenu() {
        Session.logIn(Session.MANAGER);
        String name = "重启蓝海" + System.nanoTime();
        createTask(name);
        Activity tasks = tasks("", name);

        Screens.click(tasks, name);
        assertTrue(Screens.texts(tasks).containsAll(List.of("详情", "禁用", "修改")));
        Screens.click(tasks, "禁用");
        Screens.click(tasks, "确定");
        Service.await(() -> "禁用成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", stored(name).getStatus());

        Screens.row(tasks, name).findViewById(R.id.tv_delete).performClick();
        Screens.click(tasks, "确定");
        Service.await(() -> !Screens.texts(tasks).contains(name));
        assertNull(stored(name));
    }

    @Test
    public void anotherUsersTaskOffersOnlyItsDetailsAndCannotBeDeleted() {
        Session.logIn(Session.STAFF);
        Activity tasks = tasks("", "每日清理临时文件");
        Screens.click(tasks, "每日清理临时文件");
        List<String> menu = Screens.texts(tasks);
        assertTrue(menu.contains("详情"));
        assertFalse(menu.contains("禁用"));
        assertFalse(menu.contains("修改"));

        Screens.row(tasks, "每日清理临时文件").findViewById(R.id.tv_delete).performClick();
        Service.await(() -> "您暂无删除该任务的权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(stored("每日清理临时文件"));
    }

    @Test
    public void aPlaceShowsOnlyItsTasksAndTheTabsSplitServerFromClientTasks() {
        Session.logIn(Session.MANAGER);
        Activity tasks = tasks("101", "客户机桌面壁纸");
        assertTrue(Screens.texts(tasks).contains("每日清理临时文件"));
        assertFalse(Screens.texts(tasks).contains("凌晨重启服务器"));

        tasks.findViewById(R.id.rb_server).performClick();
        Service.await(() -> !Screens.texts(tasks).contains("客户机桌面壁纸") && Screens.texts(tasks).contains("每日清理临时文件"));
        tasks.findViewById(R.id.rb_client).performClick();
        Service.await(() -> !Screens.texts(tasks).contains("每日清理临时文件") && Screens.texts(tasks).contains("客户机桌面壁纸"));
    }

    @Test
    public void aRecreatedScreenShowsOnlyItsFirstTabsList() {
        Session.logIn(Session.MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListActivity.class).putExtra("placeId", "101");
        assertEquals(1, Screens.tabsShownAfterRecreation(intent, "客户机桌面壁纸", f -> f instanceof TaskListFragment));
    }
}
