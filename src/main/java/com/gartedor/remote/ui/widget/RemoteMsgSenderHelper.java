package com.gartedor.remote.ui.widget;

import com.gartedor.remote.ws.MessageSocketSender;
import com.gartedor.remote.ws.sendable.InputStringRequestData;
import com.gartedor.remote.ws.sendable.KeyDownUpRequestData;
import com.gartedor.remote.ws.sendable.KeySimulateRequestData;
import com.gartedor.remote.ws.sendable.MouseClickRequestData;
import com.gartedor.remote.ws.sendable.MouseMoveRequestData;
import com.evredex.whynative.socket.constants.KeySimulate;
import com.evredex.whynative.socket.constants.KeyStatus;
import com.evredex.whynative.socket.constants.MouseButton;
import com.evredex.whynative.socket.constants.RemoteConstants;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 远程桌面的鼠标、键盘输入：每个操作生成对应的请求帧，放入队列，由发送线程通过 MessageSocketSender 发出。
 * 发送线程在远控登录成功后由 initThread 启动；启动前或监视模式下的输入直接丢弃。
 * 按键码为 Windows 虚拟键码。
 */
public class RemoteMsgSenderHelper {
    private static RemoteMsgSenderHelper _helper;

    // Windows 虚拟键码
    private static final int VK_BACK = 0x08;
    private static final int VK_TAB = 0x09;
    private static final int VK_RETURN = 0x0D;
    private static final int VK_SHIFT = 0x10;
    private static final int VK_CONTROL = 0x11;
    private static final int VK_MENU = 0x12;//Alt
    private static final int VK_PAUSE = 0x13;
    private static final int VK_ESCAPE = 0x1B;
    private static final int VK_PRIOR = 0x21;//Page Up
    private static final int VK_NEXT = 0x22;//Page Down
    private static final int VK_END = 0x23;
    private static final int VK_HOME = 0x24;
    private static final int VK_LEFT = 0x25;
    private static final int VK_UP = 0x26;
    private static final int VK_RIGHT = 0x27;
    private static final int VK_DOWN = 0x28;
    private static final int VK_SNAPSHOT = 0x2C;//Print Screen
    private static final int VK_DELETE = 0x2E;
    private static final int VK_A = 0x41;
    private static final int VK_C = 0x43;
    private static final int VK_D = 0x44;
    private static final int VK_E = 0x45;
    private static final int VK_V = 0x56;
    private static final int VK_X = 0x58;
    private static final int VK_Z = 0x5A;
    private static final int VK_LWIN = 0x5B;
    private static final int VK_F1 = 0x70;
    private static final int VK_F2 = 0x71;
    private static final int VK_F3 = 0x72;
    private static final int VK_F4 = 0x73;
    private static final int VK_F5 = 0x74;
    private static final int VK_F6 = 0x75;
    private static final int VK_F10 = 0x79;
    private static final int VK_F11 = 0x7A;

    private static final int QUEUE_WAIT_TIME = 30;

    private volatile MessageSocketSender _msgSender;
    private volatile String _remoteType = RemoteConstants.REMOTE_CONTROL;
    private volatile boolean _isRunning = false;
    private Thread _sendThread;
    private final LinkedBlockingQueue<byte[]> _msgQueue = new LinkedBlockingQueue<>();

    private final Runnable sendRunnable = () -> {
        while (_isRunning && !Thread.currentThread().isInterrupted()) {
            try {
                byte[] data = _msgQueue.poll(QUEUE_WAIT_TIME, TimeUnit.MILLISECONDS);
                MessageSocketSender sender = _msgSender;
                if (data == null) {
                    continue;
                }
                if (sender == null) {
                    Timber.e("msg sender为空，丢弃输入");
                    continue;
                }
                sender.sendCommandData(data);
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                Timber.e("发送输入出错：" + e.getLocalizedMessage());
            }
        }
    };

    private RemoteMsgSenderHelper() {
    }

    public static RemoteMsgSenderHelper getInstance() {
        if (_helper == null) {
            synchronized (RemoteMsgSenderHelper.class) {
                if (_helper == null) {
                    _helper = new RemoteMsgSenderHelper();
                }
            }
        }
        return _helper;
    }

    public void setMsgSender(MessageSocketSender msgSender) {
        this._msgSender = msgSender;
    }

    /**
     * @param remoteType "1" 远程连接，"2" 监视（不发送任何输入）
     */
    public void setRemoteType(String remoteType) {
        this._remoteType = remoteType;
    }

    /**
     * 启动发送线程，已在运行时不重复启动（重连后再次登录成功会再调用）
     */
    public synchronized void initThread() {
        if (_sendThread != null && _sendThread.isAlive()) {
            return;
        }
        _msgQueue.clear();
        _isRunning = true;
        _sendThread = new Thread(sendRunnable, "RemoteMsgSender");
        _sendThread.start();
    }

    public synchronized void onDestroy() {
        _isRunning = false;
        if (_sendThread != null) {
            _sendThread.interrupt();
            _sendThread = null;
        }
        _msgQueue.clear();
        _msgSender = null;
    }

    private void send(WsSendable sendable) {
        if (!_isRunning) {
            Timber.e("远控未连接，丢弃输入");
            return;
        }
        if (RemoteConstants.REMOTE_MONITOR.equals(_remoteType)) {
            Timber.e("监视模式下不发送输入");
            return;
        }
        _msgQueue.offer(sendable.parse());
    }

    //************************ 鼠标 ************************

    public void sendMouceMove(int x, int y) {
        send(new MouseMoveRequestData(x, y));
    }

    public void sendMouceLeftDown(int x, int y) {
        send(new MouseClickRequestData(x, y, MouseButton.enumMouseButton_Left, KeyStatus.enumKeyStatus_Down));
    }

    public void sendMouceLeftUp(int x, int y) {
        send(new MouseClickRequestData(x, y, MouseButton.enumMouseButton_Left, KeyStatus.enumKeyStatus_Up));
    }

    public void sendMouceSingleClick(int x, int y) {
        sendMouceLeftDown(x, y);
        sendMouceLeftUp(x, y);
    }

    public void sendMouceDoubleClick(int x, int y) {
        send(new MouseClickRequestData(x, y, MouseButton.enumMouseButton_Left, KeyStatus.enumKeyStatus_Double));
    }

    public void sendMouceRightClick(int x, int y) {
        send(new MouseClickRequestData(x, y, MouseButton.enumMouseButton_Right, KeyStatus.enumKeyStatus_Down));
        send(new MouseClickRequestData(x, y, MouseButton.enumMouseButton_Right, KeyStatus.enumKeyStatus_Up));
    }

    //************************ 文字 ************************

    public void sendChinaStr(String str) {
        send(new InputStringRequestData(str));
    }

    //************************ 按键 ************************

    private void keyDown(int key) {
        send(new KeyDownUpRequestData(key, KeyStatus.enumKeyStatus_Down));
    }

    private void keyUp(int key) {
        send(new KeyDownUpRequestData(key, KeyStatus.enumKeyStatus_Up));
    }

    private void clickKey(int key) {
        keyDown(key);
        keyUp(key);
    }

    /**
     * 组合键：先按下 modifier，点击 key，再抬起 modifier
     */
    private void clickCombo(int modifier, int key) {
        keyDown(modifier);
        clickKey(key);
        keyUp(modifier);
    }

    private void simulate(int key) {
        send(new KeySimulateRequestData(key));
    }

    public void sendCtrlDown() {
        keyDown(VK_CONTROL);
    }

    public void sendCtrlUP() {
        keyUp(VK_CONTROL);
    }

    public void sendShiftDown() {
        keyDown(VK_SHIFT);
    }

    public void sendShiftUP() {
        keyUp(VK_SHIFT);
    }

    public void clickEnter() {
        clickKey(VK_RETURN);
    }

    /**
     * 软键盘的删除键（KEYCODE_DEL），即退格
     */
    public void clickDel() {
        clickKey(VK_BACK);
    }

    public void clickBackSpace() {
        clickKey(VK_BACK);
    }

    public void clickDelete() {
        clickKey(VK_DELETE);
    }

    public void clickEsc() {
        clickKey(VK_ESCAPE);
    }

    public void clickFuncF1() {
        clickKey(VK_F1);
    }

    public void clickFuncF2() {
        clickKey(VK_F2);
    }

    public void clickFuncF3() {
        clickKey(VK_F3);
    }

    public void clickFuncF4() {
        clickKey(VK_F4);
    }

    public void clickFuncF5() {
        clickKey(VK_F5);
    }

    public void clickFuncF6() {
        clickKey(VK_F6);
    }

    public void clickFuncF10() {
        clickKey(VK_F10);
    }

    public void clickFuncF11() {
        clickKey(VK_F11);
    }

    public void clickHome() {
        clickKey(VK_HOME);
    }

    public void clickEnd() {
        clickKey(VK_END);
    }

    public void clickUpPage() {
        clickKey(VK_PRIOR);
    }

    public void clickDownPage() {
        clickKey(VK_NEXT);
    }

    public void clickArrowUp() {
        clickKey(VK_UP);
    }

    public void clickArrowDown() {
        clickKey(VK_DOWN);
    }

    public void clickArrowLeft() {
        clickKey(VK_LEFT);
    }

    public void clickArrowRight() {
        clickKey(VK_RIGHT);
    }

    public void clickFunTab() {
        clickKey(VK_TAB);
    }

    //************************ Ctrl 组合键 ************************

    public void ctrlA() {
        clickCombo(VK_CONTROL, VK_A);
    }

    public void ctrlC() {
        clickCombo(VK_CONTROL, VK_C);
    }

    public void ctrlX() {
        clickCombo(VK_CONTROL, VK_X);
    }

    public void ctrlV() {
        clickCombo(VK_CONTROL, VK_V);
    }

    public void ctrlZ() {
        clickCombo(VK_CONTROL, VK_Z);
    }

    //************************ Alt 组合键 ************************

    /**
     * Alt + Tab 切换窗口
     */
    public void altTab() {
        clickCombo(VK_MENU, VK_TAB);
    }

    /**
     * Alt + F4 关闭窗口
     */
    public void clickAltClose() {
        clickCombo(VK_MENU, VK_F4);
    }

    /**
     * Alt + Enter 属性
     */
    public void clickAltProperty() {
        clickCombo(VK_MENU, VK_RETURN);
    }

    /**
     * Alt + Print Screen 截取当前窗口
     */
    public void clickAltSubScreen() {
        clickCombo(VK_MENU, VK_SNAPSHOT);
    }

    //************************ Win 组合键 ************************

    /**
     * Win + D 显示桌面
     */
    public void clickWinDeskTop() {
        clickCombo(VK_LWIN, VK_D);
    }

    /**
     * Win + E 资源管理器
     */
    public void clickWinSource() {
        clickCombo(VK_LWIN, VK_E);
    }

    /**
     * Win + Pause 系统属性
     */
    public void clickWinSys() {
        clickCombo(VK_LWIN, VK_PAUSE);
    }

    //************************ 键盘模拟 ************************

    public void clickWinLock() {
        simulate(KeySimulate.enumKeySimulate_WinL);
    }

    public void clickWinRun() {
        simulate(KeySimulate.enumKeySimulate_WinR);
    }

    public void sendCtrlAltDlete() {
        simulate(KeySimulate.enumKeySimulate_CtrlAltDel);
    }

    /**
     * 任务管理器
     */
    public void clickTask() {
        simulate(KeySimulate.enumKeySimulate_TaskMgr);
    }

    /**
     * 控制面板
     */
    public void clickFunMianBan() {
        simulate(KeySimulate.enumKeySimulate_ControlPanel);
    }

    /**
     * 命令提示符
     */
    public void clickFunArc() {
        simulate(KeySimulate.enumKeySimulate_Cmd);
    }

    /**
     * 组策略
     */
    public void clickFunCeLue() {
        simulate(KeySimulate.enumKeySimulate_GroupPolicy);
    }

    /**
     * 系统配置
     */
    public void clickFunConfig() {
        simulate(KeySimulate.enumKeySimulate_SysConfig);
    }

    /**
     * 计算机管理
     */
    public void clickFunManage() {
        simulate(KeySimulate.enumKeySimulate_Manage);
    }

    /**
     * 注册表
     */
    public void clickFunRegedit() {
        simulate(KeySimulate.enumKeySimulate_Regedit);
    }
}
