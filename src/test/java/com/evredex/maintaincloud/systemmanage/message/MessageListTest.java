package com.evredex.maintaincloud.systemmanage.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.UnreadMsgCntEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The message list, reading one message or all of them, the empty inbox and paging. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /** A new account that has been sent one message for each application to join its team, by an applicant of this name. */
    private static String inboxOf(String applicant, int applications) {
        String phone = Session.newAccount();
        String[] me = Service.get().signIn(Session.newAccount());
        ApiServices api = Api.getApiServices(ApiServices.class);
        Service.call(api.changeUserName(me[0], me[1], "app", applicant), BaseModel.class);
        for (int n = 0; n < applications; n++) {
            Service.call(api.joinTeam(me[0], phone, me[1], "app"), BaseModel.class);
        }
        return phone;
    }

    /** How many rows show the unread dot at the end of their title. */
    private static int unreadDots(Activity list) {
        RecyclerView rows = list.findViewById(com.gartedor.remote.R.id.swipe_target);
        int dots = 0;
        for (int n = 0; n < rows.getChildCount(); n++) {
            TextView title = rows.getChildAt(n).findViewById(com.evredex.weihuyun.libbusniess.R.id.title);
            dots += title.getCompoundDrawablesRelative()[2] != null ? 1 : 0;
        }
        return dots;
    }

    private static int unreadOnService() {
        CurrentUser me = CurrentUser.getInstance();
        return Service.call(Api.getApiServices(ApiServices.class).getUnreadMsgCnt(me.getUserId(), me.getToken(), "app"),
                UnreadMsgCntEntity.class).getData().getNotReadCnt();
    }

    @Test
    public void messagesAreListedUnreadThenReadOneByOneOrAllAtOnce() {
        String phone = inboxOf("申请人丁", 2);
        Session.logIn(phone);
        CurrentUser.getInstance().updateUnreadMsgCnt(2);   // as the system tab's badge left it
        Activity list = Screens.launch(MessageListActivity::launch);
        String content = "申请人丁申请加入您的团队。";
        Service.await(() -> Screens.texts(list).contains(content));
        assertEquals(2, unreadDots(list));

        Screens.click(list, content);
        Activity detail = Screens.follow();
        assertEquals(MessageDetailActivity.class, detail.getClass());
        assertTrue(Screens.texts(detail).containsAll(java.util.List.of("新员工申请", content)));
        Service.await(() -> CurrentUser.getInstance().getUnreadMsgCnt() == 1);
        assertEquals(1, unreadDots(list));
        assertEquals(1, unreadOnService());

        Screens.click(list, "全部已读");
        Service.await(() -> CurrentUser.getInstance().getUnreadMsgCnt() == 0);
        assertEquals(0, unreadDots(list));
        assertEquals(0, unreadOnService());
    }

    @Test
    public void emptyInboxSaysSoAndALongOneLoadsTheRestOnPullingUp() {
        Session.logIn(Session.newAccount());
        Activity list = Screens.launch(MessageListActivity::launch);
        Service.await(() -> Screens.texts(list).contains("暂无消息"));

        Session.logIn(inboxOf("申请人戊", 11));
        Activity full = Screens.launch(MessageListActivity::launch);
        RecyclerView rows = full.findViewById(com.gartedor.remote.R.id.swipe_target);
        Service.await(() -> rows.getAdapter().getItemCount() == 10);
        assertFalse(Screens.texts(full).contains("暂无消息"));
        SwipeToLoadLayout layout = full.findViewById(com.evredex.weihuyun.R.id.swipeToLoadLayout);
        assertTrue(layout.isLoadMoreEnabled());
        layout.setLoadingMore(true);
        Service.await(() -> rows.getAdapter().getItemCount() == 11);
        assertFalse(layout.isLoadMoreEnabled());
    }
}
