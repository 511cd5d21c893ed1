package com.gartedor.remote.ui.remotedesk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.maintaincloud.cloudmanage.place.router.RouterListFragment;
import com.gartedor.remote.ui.remote.RemoteControlActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.remote.RemotePcStandIn;
import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A tap on a router card opens the router's admin page through the tunnel and the router proxy. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRouterTest {

    @Test
    public void aRouterCardOpensItsAdminPageThroughTheRouterProxy() {
        Session.logIn(Session.MANAGER);
        Screens.remoteReadyPhone();
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "101", "星火网咖(东门店)"));
        place.findViewById(R.id.rb_router).performClick();
        ShadowLooper.idleMainLooper();
        Fragment routers = ((FragmentActivity) place).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RouterListFragment).findFirst().orElseThrow();
        Service.await(() -> routers.requireView().findViewById(R.id.ll_content_layout) != null
                && routers.requireView().findViewById(R.id.ll_content_layout).isShown());

        routers.requireView().findViewById(R.id.ll_content_layout).performClick();
        assertEquals(RemoteControlActivity.class, Screens.follow().getClass());
        Activity page = Screens.follow();
        assertEquals(RemoteRouterActivity.class, page.getClass());

        RemotePcStandIn pc = RemotePcStandIn.shared();
        List<String> starts = pc.routerStarts();
        assertEquals("/startRouter?router=1&url=http://192.168.1.1&registration=1", starts.get(starts.size() - 1));
        WebView web = page.findViewById(com.gartedor.libcommon.R.id.wv);
        String url = "http://localhost:" + pc.port() + "/login";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page loaded (as the browser reports it): the session is logged as a success
        int from = Service.get().logs("trace").size();
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        Service.await(() -> Service.get().logs("trace").subList(from, Service.get().logs("trace").size()).stream()
                .anyMatch(t -> t.get("content").getAsString().equals("接收图像成功,路由器") && t.get("guid").getAsString().equals("GUID-10101")));
    }
}
