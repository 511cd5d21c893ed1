package com.evredex.maintaincloud.cloudmanage.place.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A place's memos: added, edited and deleted from the memo page of its detail tab. */
@RunWith(RobolectricTestRunner.class)
public class PlaceMemoryTest {

    /** Place 103 (no memos) on its memo page, as the manager. */
    private static Activity openMemos() {
        Session.logIn(Session.MANAGER);
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "103", "极速电竞馆"));
        place.findViewById(R.id.rb_detail).performClick();
        Service.await(() -> Screens.texts(place).contains("场所编号"));
        place.findViewById(R.id.rb_memory).performClick();
        ShadowLooper.idleMainLooper();
        return place;
    }

    /** Opens the memo editor from the memo page: the add button, or the row that shows this title. */
    private static Activity edit(Activity place, String title) {
        if (title == null) {
            place.findViewById(R.id.iv_add_memory).performClick();
        } else {
            Screens.click(place, title);
        }
        Activity editor = Screens.follow();
        assertEquals(UpdateMemoryActivity.class, editor.getClass());
        return editor;
    }

    private static void write(Activity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_input)).setText(content);
    }

    /** The screen closes as it does once saved, and its result reaches the place screen (for the tab's fragment). */
    private static void returnTo(Activity place, Activity editor) {
        Service.await(editor::isFinishing);
        Screens.returnResult(editor, place);
    }

    @Test
    public void aMemoIsAddedEditedAndDeleted() {
        Activity place = openMemos();

        Activity add = edit(place, null);
        assertTrue(Screens.texts(add).contains("添加备忘录"));
        write(add, "机房钥匙", "在前台抽屉");
        Screens.click(add, "保存");
        returnTo(place, add);
        Service.await(() -> Screens.texts(place).contains("在前台抽屉"));

        Activity change = edit(place, "机房钥匙");
        assertTrue(Screens.texts(change).containsAll(java.util.List.of("编辑备忘录", "机房钥匙", "在前台抽屉", "5/400")));
        write(change, "机房钥匙", "在店长办公室");
        Screens.click(change, "保存");
        returnTo(place, change);
        Service.await(() -> Screens.texts(place).contains("在店长办公室"));

        Activity delete = edit(place, "机房钥匙");
        delete.findViewById(R.id.iv_clear).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(delete).contains("删除此条备忘录？"));
        Screens.click(delete, "确定");
        returnTo(place, delete);
        Service.await(() -> !Screens.texts(place).contains("机房钥匙"));
    }

    @Test
    public void aMemoNeedsATitleAndAtMost400Characters() {
        Activity editor = edit(openMemos(), null);

        Screens.click(editor, "保存");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        write(editor, "交接", "");
        Screens.click(editor, "保存");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        write(editor, "交接", "字".repeat(401));
        TextView counter = editor.findViewById(R.id.tv_txt_number);
        assertEquals("401/400", counter.getText().toString());
        assertEquals(editor.getColor(R.color.red_ff), counter.getCurrentTextColor());
        Screens.click(editor, "保存");
        assertEquals("内容超出最大限制", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
