package com.evredex.maintaincloud.cloudapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evredex.maintaincloud.R;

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

/** A place's games, and adding the games it lacks, picked across the source tabs, through the gateway. */
@RunWith(RobolectricTestRunner.class)
public class ChooseGameTest {

    @Test
    public void aPlaceListsItsGamesAndAddsTheChosenOnesOneCommandPerSource() throws Exception {
        Session.logIn(Session.MANAGER);
        Activity games = GameListTest.games("101", "英雄联盟");
        List<String> own = Screens.texts(games);
        assertTrue(own.containsAll(List.of("穿越火线", "永劫无间")));
        assertFalse(own.contains("原神"));
        assertFalse(own.contains("3家"));

        Screens.click(games, "添加");
        Activity choose = Screens.follow();
        assertEquals(ChooseGameActivity.class, choose.getClass());
        Service.await(() -> Screens.texts(choose).contains("地下城与勇士"));
        int from = Gateway.get().received().size();
        Screens.click(choose, "确定");
        assertEquals("未选中", ShadowToast.getTextOfLatestToast());

        Screens.click(choose, "地下城与勇士");
        choose.findViewById(R.id.rb_gl).performClick();
        Service.await(() -> !Screens.texts(choose).contains("地下城与勇士") && Screens.texts(choose).contains("原神"));
        Screens.click(choose, "原神");
        choose.findViewById(R.id.rb_ww).performClick();
        Service.await(() -> !Screens.texts(choose).contains("原神") && Screens.texts(choose).contains("地下城与勇士"));
        String selected = ((TextView) choose.findViewById(R.id.btn_select_content)).getText().toString();
        assertTrue(selected, selected.startsWith("查看已选2("));

        Screens.click(choose, "确定");
        Service.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("5:101:[1410]", "27:101:[2202]"), GameDetailTest.installs(from));
        assertTrue(choose.isFinishing());
        Gateway.awaitClosed();
    }

    @Test
    public void aRecreatedScreenShowsOnlyItsFirstTabsList() {
        Session.logIn(Session.MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseGameActivity.class).putExtra("placeId", "101");
        assertEquals(1, Screens.tabsShownAfterRecreation(intent, "地下城与勇士", f -> f instanceof ChooseGameFragment));
    }
}
