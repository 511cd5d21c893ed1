package com.evredex.weihuyun.libbusniess.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Service;
import testsupport.Session;

/** The operation logs the app uploads reach the service with the fields that tie them together. */
@RunWith(RobolectricTestRunner.class)
public class OperationLogsTest {

    /** The logs of this kind the service received after the first `from`, once there are `count` of them. */
    private static List<JsonObject> received(String kind, int from, int count) {
        Service.await(() -> Service.get().logs(kind).size() >= from + count);
        List<JsonObject> all = Service.get().logs(kind);
        return all.subList(from, all.size());
    }

    /** content -> the named field of each log (they are sent at once, so they may arrive in any order). */
    private static Map<String, String> byContent(List<JsonObject> logs, String field) {
        return logs.stream().collect(Collectors.toMap(l -> l.get("content").getAsString(),
                l -> l.has(field) ? l.get(field).getAsString() : "", (a, b) -> a, TreeMap::new));
    }

    @Test
    public void remoteHelpSessionLogsItsStartAndItsResultUnderOneSession() {
        CurrentUser user = Session.logIn(Session.MANAGER);
        PreferenceUtil.getInstance().put("assistant_code", "135790");   // as RemoteControlActivity keeps the code in use
        int from = Service.get().logs("remoteByCode").size();
        UploadLogUtil.addRemoteLogByCode("101", "10101", "135790");      // HelpOtherActivity, the code looked up
        UploadLogUtil.addRemoteSuccessLog(true, "P2P");                    // ByteSocketDecoder, the PC accepted the login

        List<JsonObject> logs = received("remoteByCode", from, 2);
        assertEquals(Set.of("1：使用协助码（135790）", "2：协助连接成功（P2P）"), byContent(logs, "sessionId").keySet());
        for (JsonObject log : logs) {
            assertEquals(UploadLogUtil.sessionId.toString(), log.get("sessionId").getAsString());
            assertEquals(List.of(user.getUserId(), "101", "10101", "135790"),
                    List.of(log.get("userId").getAsString(), log.get("placeId").getAsString(),
                            log.get("hardwareId").getAsString(), log.get("code").getAsString()));
        }
    }

    @Test
    public void aFailedConnectionLogsTheCallersTextElseItsErrorCodeInANewSession() {
        Session.logIn(Session.MANAGER);
        UploadLogUtil.addRemoteLogByCode("101", "10101", "135790");
        String helpSession = UploadLogUtil.sessionId.toString();
        int from = Service.get().logs("remote").size();
        UploadLogUtil.addRemoteLog("102", "10201");                                    // a server's remote control
        UploadLogUtil.addRemoteFailedLog(false, 5, "");                               // the tunnel failed
        UploadLogUtil.addRemoteFailedLog(false, -1, "2：远控连接失败（密码错误）");        // the PC refused the login

        Map<String, String> sessions = byContent(received("remote", from, 3), "sessionId");
        assertEquals(Set.of("1：申请远控", "2：远控连接失败（5）", "2：远控连接失败（密码错误）"), sessions.keySet());
        assertEquals(1, Set.copyOf(sessions.values()).size());
        assertNotEquals(helpSession, sessions.get("1：申请远控"));
    }

    @Test
    public void gameLogsCarryAGuidOnlyWhenOneIsGiven() {
        Session.logIn(Session.MANAGER);
        int from = Service.get().logs("game").size();
        UploadLogUtil.addGameLog("101", "0", "单场所添加游戏。场所编号：101");       // ChooseGameActivity
        UploadLogUtil.addGameLog("", "删除游戏", "多场所删除游戏");                    // ChooseBarActivity
        List<JsonObject> logs = received("game", from, 2);
        Map<String, String> guids = logs.stream().collect(Collectors.toMap(l -> l.get("result").getAsString(),
                l -> l.has("guid") ? l.get("guid").getAsString() : "none"));
        assertEquals(Map.of("单场所添加游戏。场所编号：101", "101", "多场所删除游戏", "none"), guids);
    }
}
