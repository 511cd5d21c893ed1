package com.evredex.maintaincloud.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudapp.game.GameListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Searching the games of all places from the game list. */
@RunWith(RobolectricTestRunner.class)
public class GameSearchTest {

    private static void search(Activity activity, String key) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsOnlyTheMatchingGamesOrSaysNothingMatches() {
        Session.logIn(Session.MANAGER);
        Activity games = Screens.launch(a -> GameListActivity.Companion.launch(a, ""));
        Service.await(() -> Screens.texts(games).contains("英雄联盟"));
        Screens.click(games, "搜索");
        Activity searching = Screens.follow();
        assertEquals(GameSearchActivity.class, searching.getClass());

        search(searching, "英雄");
        Service.await(() -> Screens.texts(searching).contains("英雄联盟"));
        List<String> found = Screens.texts(searching);
        assertTrue(found.contains("3家"));
        assertFalse(found.contains("穿越火线"));

        search(searching, "不存在的游戏");
        Service.await(() -> Screens.texts(searching).contains("没有符合条件的结果"));
        assertFalse(Screens.texts(searching).contains("英雄联盟"));
    }
}
