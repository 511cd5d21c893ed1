package com.evredex.maintaincloud.protect.machine;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.protect.main.CloudProtectMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Starting to protect places, one from its row or several checked at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // tall enough for every row of the lists to be laid out
public class ProtectChooseMachineTest {

    @Test
    public void placesAreProtectedOneFromItsRowOrSeveralCheckedAtOnce() {
        Session.logIn(Session.MANAGER);
        ActivityController<CloudProtectMainActivity> overview = Robolectric.buildActivity(CloudProtectMainActivity.class).setup();
        Service.await(() -> Screens.texts(overview.get()).contains("添加场所"));
        Screens.click(overview.get(), "添加场所");
        Activity chooser = Screens.follow();
        Service.await(() -> Screens.texts(chooser).containsAll(List.of("极速电竞馆", "蓝海网吧")));

        Screens.row(chooser, "极速电竞馆").findViewById(R.id.tv_apply).performClick();
        Service.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.texts(chooser).contains("极速电竞馆"));

        Screens.click(chooser, "多选");
        Screens.row(chooser, "蓝海网吧").findViewById(R.id.iv_check).performClick();
        chooser.findViewById(R.id.tv_apply_btn).performClick();
        Service.await(chooser::isFinishing);

        overview.pause().resume();
        Service.await(() -> Screens.texts(overview.get()).containsAll(
                List.of("浙江省杭州市滨江区江南大道 66 号", "浙江省杭州市拱墅区湖墅南路 9 号")));
    }

    @Test
    public void severalAtOnceNeedAChoice() {
        Session.logIn(Session.MANAGER);
        Activity chooser = Robolectric.buildActivity(ProtectChooseMachineActivity.class).setup().get();
        Service.await(() -> Screens.texts(chooser).contains("场所列表"));
        Screens.click(chooser, "多选");
        chooser.findViewById(R.id.tv_apply_btn).performClick();
        Service.await(() -> "请选择".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chooser.isFinishing());
    }
}
