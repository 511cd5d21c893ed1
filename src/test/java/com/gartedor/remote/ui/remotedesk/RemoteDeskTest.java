package com.gartedor.remote.ui.remotedesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.remote.ui.remotetips.RemoteTipsActivity;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;
import com.gartedor.remote.ws.WsIOTools;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.remote.RemotePcStandIn;
import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A remote desktop session (input, view-only mode, leaving it) and its operation tips. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDeskTest {

    private static final int VK_RETURN = 0x0D;
    private static final int VK_SHIFT = 0x10;

    /** The manager's desktop of client PC-001 of place 101, opened from its menu ("远程控制" or "远程查看"), once shown. */
    private static Activity openDesk(String how) {
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "101", "星火网咖(东门店)"));
        place.findViewById(R.id.rb_client).performClick();
        Service.await(() -> Screens.texts(place).contains("PC-001"));
        Screens.row(place, "PC-001").findViewById(R.id.iv_more).performClick();
        Screens.click(place, how);
        Screens.follow();   // the "connecting" screen
        Activity desk = Screens.follow();
        assertEquals(RemoteDeskActivity.class, desk.getClass());
        Service.await(() -> Screens.texts(desk).contains("远程桌面已显示，去玩耍吧~"));
        return desk;
    }

    private static void signIn() {
        Session.logIn(Session.MANAGER);
        Screens.remoteReadyPhone();
    }

    /** The desktop's socket outlives the screen here (nothing destroys it): closed as RemoteDeskActivity.onDestroy does. */
    @After
    public void closeDesktopSocket() {
        WsIOTools.getInstance().destroy();
        RemoteMsgSenderHelper.getInstance().onDestroy();
    }

    /** Touches the desktop screen at these points, one event each: down, then moves, then up where the last one is. */
    private static void touch(Activity desk, float... xy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            desk.dispatchTouchEvent(MotionEvent.obtain(down, down, action, xy[i], xy[i + 1], 0));
        }
        desk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The key frames the PC received so far for this key, in order. */
    private static List<VncService.KeyDownUpRequest> keys(int key) {
        List<VncService.KeyDownUpRequest> list = new ArrayList<>();
        for (RemotePcStandIn.Frame f : RemotePcStandIn.shared().received(VncServiceCmdId.CmdKeyDownUpRequest)) {
            try {
                VncService.KeyDownUpRequest request = VncService.KeyDownUpRequest.parseFrom(f.body);
                if (request.getKey() == key) {
                    list.add(request);
                }
            } catch (InvalidProtocolBufferException e) {
                throw new AssertionError(e);
            }
        }
        return list;
    }

    @Test
    public void aTapAndTheEnterKeyReachThePcAndLeavingNeedsConfirmation() throws Exception {
        signIn();
        Activity desk = openDesk("远程控制");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // the pointer centred, the loading layer gone

        // The pointer starts at the screen's centre and follows a drag; a tap clicks where it points. The desktop
        // (WIDTH x HEIGHT) fills the screen's width, centred: a quarter of it right of and above the centre is this point.
        int x = RemotePcStandIn.WIDTH * 3 / 4;
        int y = RemotePcStandIn.HEIGHT / 4;
        View screen = desk.findViewById(com.gartedor.remote.R.id.mouse_pointer);
        float cx = screen.getWidth() / 2f;
        float cy = screen.getHeight() / 2f;
        float dx = screen.getWidth() / 4f;
        float dy = screen.getWidth() * RemotePcStandIn.HEIGHT / RemotePcStandIn.WIDTH / 4f;
        int clicks = RemotePcStandIn.shared().received(VncServiceCmdId.CmdMouseClickRequest).size();
        touch(desk, cx - dx, cy, cx, cy - dy);
        touch(desk, cx + dx, cy - dy);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);   // a tap is told from a double tap after 5 ms
        Service.await(() -> RemotePcStandIn.shared().received(VncServiceCmdId.CmdMouseClickRequest).size() >= clicks + 2);
        List<RemotePcStandIn.Frame> moves = RemotePcStandIn.shared().received(VncServiceCmdId.CmdMouseMoveRequest);
        VncService.MouseMoveRequest move = VncService.MouseMoveRequest.parseFrom(moves.get(moves.size() - 1).body);
        VncService.MouseClickRequest click = VncService.MouseClickRequest.parseFrom(
                RemotePcStandIn.shared().received(VncServiceCmdId.CmdMouseClickRequest).get(clicks).body);
        assertEquals(List.of(x, y), List.of(move.getX(), move.getY()));
        assertEquals(List.of(x, y), List.of(click.getX(), click.getY()));
        assertEquals(VncService.KeyStatus.enumKeyStatus_Down, click.getKeyStatus());

        int from = RemotePcStandIn.shared().received(VncServiceCmdId.CmdKeyDownUpRequest).size();

        desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Service.await(() -> RemotePcStandIn.shared().received(VncServiceCmdId.CmdKeyDownUpRequest).size() >= from + 2);
        List<RemotePcStandIn.Frame> keys = RemotePcStandIn.shared().received(VncServiceCmdId.CmdKeyDownUpRequest);
        VncService.KeyDownUpRequest down = VncService.KeyDownUpRequest.parseFrom(keys.get(from).body);
        VncService.KeyDownUpRequest up = VncService.KeyDownUpRequest.parseFrom(keys.get(from + 1).body);
        assertEquals(VK_RETURN, down.getKey());
        assertEquals(VncService.KeyStatus.enumKeyStatus_Down, down.getKeyStatus());
        assertEquals(VK_RETURN, up.getKey());
        assertEquals(VncService.KeyStatus.enumKeyStatus_Up, up.getKeyStatus());

        desk.findViewById(com.gartedor.remote.R.id.exist_icon).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(desk).contains("该操作将中断当前远程连接!"));
        Screens.click(desk, "取消");
        assertFalse(desk.isFinishing());
        desk.findViewById(com.gartedor.remote.R.id.exist_icon).performClick();
        Screens.click(desk, "确定");
        assertTrue(desk.isFinishing());
        assertEquals("主动停止远控", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoubleTapHeldPastTheDragStartLeavesTheLeftButtonUp() throws Exception {
        signIn();
        Activity desk = openDesk("远程控制");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(VncService.KeyStatus.enumKeyStatus_Up, doubleTapHeld(desk, com.gartedor.remote.R.id.mouse_pointer));
    }

    @Test
    public void inTouchModeADoubleTapHeldPastTheDragStartLeavesTheLeftButtonUp() throws Exception {
        signIn();
        PreferenceUtil.getInstance().put("1001_touchMode", true);
        Activity desk = openDesk("远程控制");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(VncService.KeyStatus.enumKeyStatus_Up, doubleTapHeld(desk, com.gartedor.remote.R.id.mouse_touch));
    }

    /**
     * A tap at the centre of this input view, then a second press held 250 ms: the drag starts (left down after
     * 350 ms), but the finger lifts first. Returns the last left-button status the PC received after the release.
     */
    private static VncService.KeyStatus doubleTapHeld(Activity desk, int view) throws Exception {
        View screen = desk.findViewById(view);
        float cx = screen.getWidth() / 2f;
        float cy = screen.getHeight() / 2f;
        int start = leftButton().size();
        long first = SystemClock.uptimeMillis();
        desk.dispatchTouchEvent(MotionEvent.obtain(first, first, MotionEvent.ACTION_DOWN, cx, cy, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        desk.dispatchTouchEvent(MotionEvent.obtain(first, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cx, cy, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Service.await(() -> leftButton().size() >= start + 2);   // the first tap's click
        int before = leftButton().size();
        long second = SystemClock.uptimeMillis();
        desk.dispatchTouchEvent(MotionEvent.obtain(second, second, MotionEvent.ACTION_DOWN, cx, cy, 0));
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        desk.dispatchTouchEvent(MotionEvent.obtain(second, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cx, cy, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        Service.await(() -> leftButton().size() > before);   // the release
        Thread.sleep(300);
        List<VncService.KeyStatus> left = leftButton();
        return left.get(left.size() - 1);
    }

    /** The status of each left-button click request the PC received, in order. */
    private static List<VncService.KeyStatus> leftButton() {
        List<VncService.KeyStatus> left = new ArrayList<>();
        for (RemotePcStandIn.Frame f : RemotePcStandIn.shared().received(VncServiceCmdId.CmdMouseClickRequest)) {
            try {
                VncService.MouseClickRequest click = VncService.MouseClickRequest.parseFrom(f.body);
                if (click.getButton() == VncService.MouseButton.enumMouseButton_Left) {
                    left.add(click.getKeyStatus());
                }
            } catch (InvalidProtocolBufferException e) {
                throw new AssertionError(e);
            }
        }
        return left;
    }

    @Test
    public void closingTheKeyboardWithBackReleasesAHeldShift() throws Exception {
        signIn();
        Activity desk = openDesk("远程控制");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        desk.findViewById(com.gartedor.remote.R.id.board_icon).performClick();
        ShadowLooper.idleMainLooper();
        View keyboard = desk.findViewById(com.gartedor.remote.R.id.keyboard_tool);
        keyboard.findViewById(com.gartedor.remote.R.id.shift).performClick();
        keyboard.findViewById(com.gartedor.remote.R.id.et_board)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        // Enter goes out after whatever closing the keyboard sent, so once it arrives the Shift frames are all in.
        int enters = keys(VK_RETURN).size();
        desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Service.await(() -> keys(VK_RETURN).size() >= enters + 2);
        List<VncService.KeyDownUpRequest> shifts = keys(VK_SHIFT);
        assertEquals(VncService.KeyStatus.enumKeyStatus_Up, shifts.get(shifts.size() - 1).getKeyStatus());
    }

    @Test
    public void aViewOnlySessionRefusesTheKeyboard() {
        signIn();
        Activity desk = openDesk("远程查看");

        desk.findViewById(com.gartedor.remote.R.id.board_icon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("监视模式下不允许操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipsOpenOnTheFirstFrameUntilTheUserTurnsThemOff() throws Exception {
        signIn();
        openDesk("远程控制");
        Activity tips = Screens.follow();
        assertEquals(RemoteTipsActivity.class, tips.getClass());
        assertTrue(Screens.texts(tips).containsAll(List.of("操作提示", "每次进入远程时显示", "我知道了")));

        Screens.click(tips, "每次进入远程时显示");
        Screens.click(tips, "我知道了");
        assertTrue(tips.isFinishing());
        assertEquals(2, shadowOf(tips).getResultCode());
        assertFalse(PreferenceUtil.getInstance().getBoolean("1001_tips_show_perTime", true));

        closeDesktopSocket();
        openDesk("远程控制");
        Thread.sleep(200);   // the first frame's choice (tips or shortcuts) is posted right after the desktop shows
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next == null || !next.getComponent().getClassName().equals(RemoteTipsActivity.class.getName()));
    }
}
