package com.evredex.weihuyun.libbusniess.config;

import com.gartedor.libcommon.model.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Every code is distinct. A new one must not reuse an existing value, because the code is what
 * tells events apart. The fields are final, so they can serve as switch case labels.
 */
public class EventBusCode {
    public static final int code_bar_del = 5;// 机厅删除
    public static final int code_bar_filter_confirm = 6;
    public static final int code_filter_barlist = 2;// 关键字过滤成功
    public static final int code_filter_barselect = 3;// 机厅颜色过滤
    public static final int code_barinfo_change = 4;// 机厅前缀或者别名更改
    public static final int code_gesture_save = 43;// 手势密码保存成功
    public static final int code_overtime = 32;// 网络超时
    public static final int code_connected = 30;// 网络正常
    public static final int code_offline = 31;// 设备不在线
    public static final int code_editinfo = 40;// 更改信息成功
    public static final int code_editphone = 41;// 更改手机号成功
    public static final int code_agent = 42;
    public static final int code_back = 33;// 返回 标识
    public static final int code_openrct = 34;// 打开通话 标识
    public static final int code_rtcclose = 35;// 关闭通话 标识
    public static final int code_remote_close = 36;// 对方关闭通话 标识
    public static final int code_service_noauth = 70;// 登录失效
    public static final int code_service_changeiden = 71;// 身份变更

    public static final int code_groupedit = 50;// 分组新增成功
    public static final int code_groupe_allot = 51;// 分组分配成功
    public static final int code_groupe_remove = 52;// 分组移除成功
    public static final int code_service_stopuse = 72;
    public static final int code_service_countchange = 73;
    public static final int code_session_overtime = 80;// session 过期

    public static final int code_team_allotbar = 60;// 机厅分配成功

    public static final int code_game_refresh = 90; // 刷新游戏列表
    public static final int code_game_batch_add_game = 91; // 批量添加游戏
    public static final int CODE_GAME_ADD_OR_DELETE = 92;

    public static final int CODE_REFRESH_USERINFO = 44;

    public static final int CODE_STOP_REFRESH_SAFE_CODE = 45;
    public static final int CODE_START_REFRESH_SAFE_CODE = 46;

    /**
     * 100 is a separate event from CODE_REFRESH_USERINFO (44), despite the similar name.
     */
    public static final int CODE_REFRESH_USER_INFO = 100;
    public static final int CODE_EDIT_NAME = 131;
    public static final int CODE_ROUTER_SUC = 141;
    public static final int CODE_CAN_SHOW_GUIDE = 150;

    public static final int CODE_MONITOR_ABNORMAL_HANDLE = 160; // 异常处置消息

    public static final int CODE_REFRESH_PLACE_NAME = 1;

    /**
     * 发送消息
     */
    public static <T> void sendEvent(int code, T object) {
        EventBus.getDefault().post(new EventMessage<>(code, object));
    }


    /**
     * 发送消息，附带一个额外参数
     */
    public static <T> void sendEvent(int code, T object, T addcode) {
        EventBus.getDefault().post(new EventMessage<>(code, object, addcode));
    }

    /**
     * EventBus keeps one sticky event per event class. Every code shares EventMessage, so a later
     * sticky post replaces an earlier one whatever its code.
     */
    public static <T> void sendEventSticky(int code, T object) {
        EventBus.getDefault().postSticky(new EventMessage<>(code, object));

    }
}
