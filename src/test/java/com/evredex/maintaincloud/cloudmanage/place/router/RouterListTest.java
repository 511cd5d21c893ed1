package com.evredex.maintaincloud.cloudmanage.place.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A place's routers: adding one, seeing it on the edit screen, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class RouterListTest {

    /** Place 104 (which has no router) on its router tab, as the manager. */
    private static Activity openRouters() {
        Session.logIn(Session.MANAGER);
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "104", "蓝海网吧"));
        place.findViewById(R.id.rb_router).performClick();
        Service.await(() -> Screens.texts(place).contains("暂无路由器"));
        return place;
    }

    /** Opens the add screen from the empty tab. */
    private static Activity add(Activity place) {
        Screens.click(place, "添加路由器");
        Activity edit = Screens.follow();
        assertEquals(UpdateRouterActivity.class, edit.getClass());
        return edit;
    }

    private static void pickBrand(Activity edit, String brand) {
        Service.await(() -> {
            Screens.click(edit, "品牌");
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), brand);
    }

    private static void fill(Activity edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    private static String saveError(Activity edit) {
        Screens.click(edit, "保存");
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen closes as it does once saved, and its result reaches the place screen (for the tab's fragment). */
    private static void returnTo(Activity place, Activity edit) {
        Service.await(edit::isFinishing);
        Screens.returnResult(edit, place);
    }

    /** The router tab's card list (the server tab's list, hidden, has the same id). */
    private static RecyclerView cards(Activity place) {
        for (Fragment tab : ((FragmentActivity) place).getSupportFragmentManager().getFragments()) {
            if (tab instanceof RouterListFragment) {
                return tab.requireView().findViewById(R.id.recycle_list);
            }
        }
        throw new AssertionError("no router tab");
    }

    @Test
    public void aRouterIsAddedShownForEditingAndDeleted() {
        Activity place = openRouters();
        Activity edit = add(place);
        pickBrand(edit, "爱快");
        fill(edit, R.id.et_router_name, "蓝海主路由");
        fill(edit, R.id.et_ip_address, "192.168.4.1:8080");
        fill(edit, R.id.et_account, "admin");
        fill(edit, R.id.et_pwd, "lanhai@104");
        Screens.click(edit, "保存");
        returnTo(place, edit);

        // one router card, then the "add" card
        Service.await(() -> cards(place).getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        View card = cards(place).getChildAt(0);
        card.findViewById(R.id.iv_edit_router).performClick();
        Activity stored = Screens.follow();
        Service.await(() -> "lanhai@104".equals(((EditText) stored.findViewById(R.id.et_pwd)).getText().toString()));
        List<String> texts = Screens.texts(stored);
        assertTrue(texts.toString(), texts.containsAll(List.of("编辑路由器", "爱快", "蓝海主路由", "192.168.4.1:8080", "admin")));
        Screens.click(stored, "保存");
        returnTo(place, stored);

        Service.await(() -> cards(place).getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        cards(place).getChildAt(0).findViewById(R.id.iv_del_router).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(place).contains("删除此路由器？"));
        Screens.click(place, "确定");
        Service.await(() -> Screens.texts(place).contains("暂无路由器"));
    }

    @Test
    public void saveNamesTheFirstMissingFieldAndALicensedBrandAsksForItsCode() {
        Activity edit = add(openRouters());

        assertEquals("请选择路由器品牌！", saveError(edit));
        pickBrand(edit, "文网卫士");
        assertEquals("请输入路由访问地址！", saveError(edit));
        fill(edit, R.id.et_ip_address, "192.168.4.1");
        assertEquals("请输入路由器名称！", saveError(edit));
        fill(edit, R.id.et_router_name, "蓝海出口");
        assertEquals("请输入账号！", saveError(edit));
        fill(edit, R.id.et_account, "root");
        assertEquals("请输入密码！", saveError(edit));
        fill(edit, R.id.et_pwd, "secret");
        assertEquals("请输入授权码！", saveError(edit));
        assertTrue(!edit.isFinishing());
    }
}
