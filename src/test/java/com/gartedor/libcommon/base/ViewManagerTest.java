package com.gartedor.libcommon.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.gartedor.libcommon.ui.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The activity stack that BaseActivity keeps and that log-out, deep links and the remote desktop close through. */
@RunWith(RobolectricTestRunner.class)
public class ViewManagerTest {

    @Test
    public void baseActivitiesJoinTheStackOnCreateAndLeaveItOnDestroy() {
        ViewManager manager = ViewManager.getInstance();
        int before = manager.getActivityNumber();
        ActivityController<SchemeActivity> first = Robolectric.buildActivity(SchemeActivity.class).setup();
        ActivityController<SchemeActivity> second = Robolectric.buildActivity(SchemeActivity.class).setup();
        assertEquals(before + 2, manager.getActivityNumber());

        manager.finishActivity();
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());

        second.destroy();
        assertEquals(before + 1, manager.getActivityNumber());
        manager.finishActivity(SchemeActivity.class);
        assertTrue(first.get().isFinishing());
        first.destroy();
        assertEquals(before, manager.getActivityNumber());
    }

    @Test
    public void schemeLinkWithoutAnAddressJustCloses() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weihuyun://open"));
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
