package com.evredex.maintaincloud.cloudapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.choosebar.ChooseBarActivity;
import com.evredex.remote.control.SwGateWay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Gateway;
import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A game's details with the places having it, and installing it on one more place through the gateway. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    /** The game installs tunnelled since the first `from` gateway frames, as "inner type:site:games". */
    static List<String> installs(int from) throws Exception {
        List<String> out = new ArrayList<>();
        for (SwGateWay.C2CTunnel tunnel : Gateway.tunnelled(from)) {
            SwGateWay.InstallGames install = SwGateWay.InstallGames.parseFrom(tunnel.getInnerPkg());
            out.add(tunnel.getInnerCmdTypeValue() + ":" + install.getSiteId() + ":" + install.getGameIdsList());
        }
        return out;
    }

    @Test
    public void detailsListThePlacesHavingTheGameAndTheChooserInstallsItOnAnother() throws Exception {
        Session.logIn(Session.MANAGER);
        Activity games = GameListTest.games("", "英雄联盟");
        Screens.click(games, "英雄联盟");
        Activity detail = Screens.follow();
        assertEquals(GameDetailActivity.class, detail.getClass());
        Service.await(() -> Screens.texts(detail).contains("共3个场所"));
        assertTrue(Screens.texts(detail).containsAll(List.of("英雄联盟", "顺网产品", "星火网咖(东门店)")));

        Screens.click(detail, "添加场所");
        Activity chooser = Screens.follow();
        assertEquals(ChooseBarActivity.class, chooser.getClass());
        Service.await(() -> Screens.texts(chooser).contains("未添加场所(1)"));
        int from = Gateway.get().received().size();
        Screens.click(chooser, "确定");
        assertEquals(from, Gateway.get().received().size());

        Screens.click(chooser, "蓝海网吧");
        Screens.click(chooser, "确定(1)");
        Service.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("5:104:[1201]"), installs(from));
        assertTrue(chooser.isFinishing());
        Gateway.awaitClosed();
    }
}
