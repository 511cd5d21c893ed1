package com.evredex.maintaincloud.cloudmanage.place.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A server's hardware sheet, and renaming the server from it. */
@RunWith(RobolectricTestRunner.class)
public class MachineDetailTest {

    /** Renames through the rename screen the detail opens on a tap of the name, and returns to the detail. */
    private static void rename(Activity detail, String from, String to) {
        Screens.click(detail, from);
        Activity rename = Screens.follow();
        assertEquals(ChangeMachineNameActivity.class, rename.getClass());
        EditText name = rename.findViewById(R.id.et_name);
        assertEquals(from, name.getText().toString());
        name.setText(to);
        rename.findViewById(R.id.tv_submit).performClick();
        Service.await(rename::isFinishing);
        Screens.returnResult(rename, detail);
        Service.await(() -> Screens.texts(detail).contains(to));
    }

    @Test
    public void serverDetailShowsItsHardwareAndATapOnTheNameRenamesIt() {
        Session.logIn(Session.MANAGER);
        PlaceMainActivity.currentPlaceId = "101";   // the place screen the detail is reached from
        Activity detail = Screens.launch(c -> MachineDetailActivity.launch(c, "101", "10102", true));
        Service.await(() -> Screens.texts(detail).contains("东门备份服务器"));
        List<String> sheet = Screens.texts(detail);
        assertTrue(sheet.toString(), sheet.containsAll(List.of("服务器详情", "SERVER-02", "Windows Server 2012", "ASUS B250", "Intel HD 630")));
        ProgressBar used = detail.findViewById(R.id.pb_use);   // its one disk, half full, is not drawn as nearly full
        assertEquals(49, used.getProgress());
        assertEquals(0, used.getSecondaryProgress());

        rename(detail, "东门备份服务器", "东门备份服务器B");
        rename(detail, "东门备份服务器B", "东门备份服务器");   // puts the seeded name back for other tests
    }

    @Test
    public void aClientWhoseBoardListIsEmptyStillShowsItsHardware() {
        Session.logIn(Session.MANAGER);
        PlaceMainActivity.currentPlaceId = "102";
        Activity detail = Screens.launch(c -> MachineDetailActivity.launch(c, "102", "10212", false));   // seeded with "board": []
        Service.await(() -> Screens.texts(detail).contains("B区02"));
        List<String> sheet = Screens.texts(detail);
        assertTrue(sheet.toString(), sheet.containsAll(List.of("客户机详情", "PC-102", "Windows 10", "NVIDIA GeForce RTX 3060")));
        assertFalse(sheet.toString(), sheet.contains("MSI B660M"));
    }
}
