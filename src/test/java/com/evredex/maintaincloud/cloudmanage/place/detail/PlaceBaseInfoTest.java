package com.evredex.maintaincloud.cloudmanage.place.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.remote.control.SwGateWay;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Gateway;
import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A place's base info on its detail tab: shown, edited and saved (the gateway learns a new site name). */
@RunWith(RobolectricTestRunner.class)
public class PlaceBaseInfoTest {

    /** Place 104's detail tab as the manager, once its base info shows. */
    private static Activity openDetail() {
        Session.logIn(Session.MANAGER);
        Gateway.get();
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "104", "蓝海网吧"));
        place.findViewById(R.id.rb_detail).performClick();
        Service.await(() -> Screens.texts(place).contains("场所编号"));
        return place;
    }

    private static void fill(Activity place, int id, String text) {
        ((EditText) place.findViewById(id)).setText(text);
    }

    private static void save(Activity place) {
        Screens.click(place, "保存");
        Service.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void awaitGatewayClosed() {
        Gateway.awaitClosed();
    }

    @Test
    public void savedBaseInfoIsKeptAndTheNewNameGoesToTheSiteAndTheTitle() throws Exception {
        Activity place = openDetail();
        List<String> info = Screens.texts(place);
        assertTrue(info.toString(), info.containsAll(List.of("基本信息", "备忘录", "104", "蓝海网吧", "13700000104",
                "浙江省杭州市拱墅区", "湖墅南路 9 号", "未分组", "内部维护人员", "暂无")));
        int from = Gateway.get().received().size();

        fill(place, R.id.tv_place_name, "蓝海网吧(新店)");
        fill(place, R.id.tv_contact_content, "郑经理");
        save(place);
        assertEquals("蓝海网吧(新店)", ((TextView) place.findViewById(R.id.tv_title)).getText().toString());
        Service.await(() -> !Gateway.tunnelled(from).isEmpty());
        SwGateWay.Machine rename = SwGateWay.Machine.parseFrom(Gateway.tunnelled(from).get(0).getInnerPkg());
        assertEquals(SwGateWay.MachineCmdType.ESiteName, rename.getType());
        assertEquals(104, rename.getSiteId());
        assertEquals("蓝海网吧(新店)", rename.getCmdText());
        Gateway.awaitClosed();

        // opened again, the place shows what was saved; then the seeded values are put back
        Activity again = openDetail();
        assertTrue(Screens.texts(again).containsAll(List.of("蓝海网吧(新店)", "郑经理")));
        fill(again, R.id.tv_place_name, "蓝海网吧");
        fill(again, R.id.tv_contact_content, "郑老板");
        save(again);
    }

    @Test
    public void theGroupIsChosenFromTheTeamsGroupsAndANameIsRequired() {
        Activity place = openDetail();

        Screens.click(place, "未分组");
        Screens.click(place, "请选择");
        Service.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.click(groups.getWindow().getDecorView(), "城西片区");
        groups.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("城西片区", ((TextView) place.findViewById(R.id.tv_group_content)).getText().toString());

        fill(place, R.id.tv_place_name, " ");
        Screens.click(place, "保存");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入场所名称", ShadowToast.getTextOfLatestToast());
    }
}
