package com.evredex.maintaincloud.cloudapp.cloudtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A cloud task's details, opened from its row menu. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    @Test
    public void detailsShowTheTaskItsFileScheduleAndEveryServerByPlace() {
        Session.logIn(Session.MANAGER);
        Activity tasks = TaskListTest.tasks("102", "每日清理临时文件");
        Screens.click(tasks, "每日清理临时文件");
        Screens.click(tasks, "详情");
        Activity detail = Screens.follow();
        assertEquals(TaskDetailActivity.class, detail.getClass());
        Service.await(() -> Screens.texts(detail).contains("每日清理临时文件"));
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("服务器任务  |  自定义任务", "1个", "clean_temp.bat",
                "默认目录：维护云安装路径\\task", "循环执行", "每周一  二  三 四  五  04:00", "2家场所，2台服务器", "星火网咖(东门店)", "东门主服务器", "星火网咖(西湖店)", "西湖主服务器")));
    }
}
