package com.evredex.maintaincloud.cloudapp.cloudtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity;
import com.evredex.weihuyun.libbusniess.bean.TaskEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Creating a server task in the form, editing one from its row menu, and what the form refuses. */
@RunWith(RobolectricTestRunner.class)
public class EditTaskTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(Activity edit, String name, String type, String way) {
        ((TextView) edit.findViewById(R.id.et_task_name)).setText(name);
        edit.findViewById(R.id.tv_task_type).performClick();
        Screens.click(edit, type);
        edit.findViewById(R.id.tv_execute_type).performClick();
        Screens.click(edit, way);
    }

    /** Picks one server in ChooseServerActivity and confirms, back to the form. */
    private static void chooseServer(Activity edit, String server) {
        edit.findViewById(R.id.tv_choose_result).performClick();
        Activity chooser = Screens.follow();
        Service.await(() -> Screens.texts(chooser).contains(server));
        Screens.row(chooser, server).findViewById(R.id.cb).performClick();
        Screens.click(chooser, "确定(1)");
        Screens.returnResult(chooser, edit);
    }

    private static String saveAndAwaitToast(Activity edit) {
        ShadowToast.reset();
        Screens.click(edit, "保存");
        Service.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aServerTaskFilledInTheFormIsPublished() {
        Session.logIn(Session.MANAGER);
        CurrentUser.getInstance().afterCheckPhone(true);   // the phone was checked earlier in this session
        Activity tasks = Screens.launch(a -> TaskListActivity.Companion.launch(a, ""));
        Screens.click(tasks, "添加");
        Activity edit = Screens.follow();
        assertEquals("添加服务器任务", text(edit, R.id.tv_title));
        String name = "重启东门" + System.nanoTime();
        fill(edit, name, "重启服务器", "只执行一次");
        chooseServer(edit, "东门主服务器");
        assertEquals("1台服务器", text(edit, R.id.tv_choose_result));

        assertEquals("发布成功", saveAndAwaitToast(edit));
        assertTrue(edit.isFinishing());
        TaskEntity.Task saved = TaskListTest.stored(name);
        assertEquals("1个场所 1台服务器", saved.getTaskObject());
        assertEquals("只执行一次  |  立即执行", saved.getExecType());
        CurrentUser me = CurrentUser.getInstance();
        TaskDetailEntity detail = Service.call(Api.getApiServices(ApiServices.class).getTaskDetail(me.getUserId(), me.getToken(), "app", saved.getTaskId()), TaskDetailEntity.class);
        assertEquals(3, detail.getData().getTaskTypeInt());
    }

    @Test
    public void editingATaskFromItsRowMenuSavesItAndRefreshesTheList() {
        Session.logIn(Session.MANAGER);
        CurrentUser.getInstance().afterCheckPhone(true);
        String name = "重启蓝海" + System.nanoTime();
        TaskListTest.createTask(name);
        Activity tasks = TaskListTest.tasks("", name);
        Screens.click(tasks, name);
        Screens.click(tasks, "修改");
        Activity edit = Screens.follow();
        Service.await(() -> name.equals(text(edit, R.id.et_task_name)));
        assertEquals("修改服务器任务", text(edit, R.id.tv_title));
        assertEquals("重启服务器", text(edit, R.id.tv_task_type));
        assertEquals("1台服务器", text(edit, R.id.tv_choose_result));

        String renamed = name + "改";
        ((TextView) edit.findViewById(R.id.et_task_name)).setText(renamed);
        assertEquals("发布成功", saveAndAwaitToast(edit));
        Screens.returnResult(edit, tasks);
        Service.await(() -> Screens.texts(tasks).contains(renamed));
        assertNull(TaskListTest.stored(name));
        assertEquals("1个场所 1台服务器", TaskListTest.stored(renamed).getTaskObject());
    }

    @Test
    public void theFormNamesWhatIsMissingAndAnUncheckedUserMustCheckThePhoneBeforeSaving() {
        Session.logIn(Session.MANAGER);
        Activity edit = Screens.launch(a -> EditTaskActivity.launch(a, (TaskEntity.Task) null));
        assertEquals("请输入任务名称", saveAndAwaitToast(edit));
        String name = "未保存" + System.nanoTime();
        ((TextView) edit.findViewById(R.id.et_task_name)).setText(name);
        assertEquals("请选择任务类型", saveAndAwaitToast(edit));
        edit.findViewById(R.id.tv_task_type).performClick();
        Screens.click(edit, "关闭服务器");
        assertEquals("请选择执行方式", saveAndAwaitToast(edit));
        edit.findViewById(R.id.tv_execute_type).performClick();
        Screens.click(edit, "定时任务（每天）");
        assertEquals("请选择执行时间", saveAndAwaitToast(edit));
        edit.findViewById(R.id.tv_execute_type).performClick();
        Screens.click(edit, "只执行一次");
        assertEquals("请选择服务器", saveAndAwaitToast(edit));

        chooseServer(edit, "东门主服务器");
        Screens.click(edit, "保存");
        assertEquals(CheckPhoneActivity.class, Screens.follow().getClass());
        assertNull(TaskListTest.stored(name));
    }
}
