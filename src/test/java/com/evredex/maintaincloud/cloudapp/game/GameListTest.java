package com.evredex.maintaincloud.cloudapp.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.evredex.maintaincloud.R;
import com.evredex.remote.control.SwGateWay;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Gateway;
import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The games of all places, and deleting a game from the places having it through the gateway. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    /** GameListActivity as the home shortcut ("") or a place's popup (its id) opens it, once its first tab is loaded. */
    static Activity games(String placeId, String shown) {
        Gateway.get();
        Activity games = Screens.launch(a -> GameListActivity.Companion.launch(a, placeId));
        Service.await(() -> Screens.texts(games).contains(shown));
        return games;
    }

    /** The game deletions tunnelled since the first `from` gateway frames, as "inner type:site:games:option". */
    static List<String> deletions(int from) throws Exception {
        List<String> out = new ArrayList<>();
        for (SwGateWay.C2CTunnel tunnel : Gateway.tunnelled(from)) {
            SwGateWay.DeleteGames delete = SwGateWay.DeleteGames.parseFrom(tunnel.getInnerPkg());
            out.add(tunnel.getInnerCmdTypeValue() + ":" + delete.getSiteId() + ":" + delete.getGameIdsList() + ":" + delete.getDeleteOption());
        }
        return out;
    }

    private static void awaitToast(String text) {
        Service.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void allPlacesShowEachGameWithItsPlaceCountAndTheLocalTabOnlyThirdPartyGames() {
        Session.logIn(Session.MANAGER);
        Activity games = games("", "英雄联盟");
        assertEquals("游戏下载", Screens.texts(games).get(0));
        assertEquals(List.of("英雄联盟", "3家", "顺网产品", "50G"), Screens.texts(Screens.row(games, "英雄联盟")).subList(0, 4));

        games.findViewById(R.id.rb_gl).performClick();
        Service.await(() -> !Screens.texts(games).contains("英雄联盟"));
        Service.await(() -> Screens.texts(games).containsAll(List.of("永劫无间", "原神", "我的世界")));
    }

    @Test
    public void aRecreatedScreenShowsOnlyItsFirstTabsList() {
        Session.logIn(Session.MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class).putExtra("placeId", "");
        assertEquals(1, Screens.tabsShownAfterRecreation(intent, "英雄联盟", f -> f instanceof GameListFragment));
    }

    @Test
    public void deletingFromAllPlacesSendsOneDeletionPerPlaceHavingTheGame() throws Exception {
        Session.logIn(Session.MANAGER);
        Activity games = games("", "英雄联盟");
        int from = Gateway.get().received().size();

        Screens.row(games, "英雄联盟").findViewById(R.id.tv_delete).performClick();
        Service.await(() -> Screens.texts(games).contains("从3家场所删除游戏"));
        Screens.click(games, "同时删除服务器文件");
        Screens.click(games, "删除");

        awaitToast("成功");
        assertEquals(List.of("7:101:[1201]:2", "7:102:[1201]:2", "7:103:[1201]:2"), deletions(from));
        Gateway.awaitClosed();
    }

    @Test
    public void aGameInNoPlaceIsNotDeletedAndOnePlaceDeletesOnlyThere() throws Exception {
        Session.logIn(Session.MANAGER);
        Activity all = games("", "地下城与勇士");
        int from = Gateway.get().received().size();
        Screens.row(all, "地下城与勇士").findViewById(R.id.tv_delete).performClick();
        awaitToast("场所为空");
        assertEquals(from, Gateway.get().received().size());

        Activity place = games("101", "穿越火线");
        Screens.row(place, "穿越火线").findViewById(R.id.tv_delete).performClick();
        Service.await(() -> Screens.texts(place).contains("确定删除该游戏吗？"));
        Screens.click(place, "删除");
        awaitToast("成功");
        assertEquals(List.of("7:101:[1305]:1"), deletions(from));
        Gateway.awaitClosed();
    }
}
