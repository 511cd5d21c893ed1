package com.evredex.weihuyun.libbusniess.bean;

import com.evredex.weihuyun.libbusniess.config.CurrentUser;

/**
 * Record of one traced action. userId, source and role are set only by the constructor; the other
 * fields are filled by setters.
 */
public class TraceLog {
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private String sessionId;

    public void setSource(String source) {
        this.source = source;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRole() {
        return role;
    }

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public String getSource() {
        return source;
    }

    public String getFromGuid() {
        return fromGuid;
    }

    public void setFromGuid(String fromGuid) {
        this.fromGuid = fromGuid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String fromGuid;
    private String guid;
    private String userId;
    private String source;
    private String code;
    private String role;
    private int result;
    private String content;

    @Override
    public String toString() {
        return "TraceLog{" +
                "fromGuid='" + fromGuid + '\'' +
                ", guid='" + guid + '\'' +
                ", userId='" + userId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", source='" + source + '\'' +
                ", code='" + code + '\'' +
                ", role='" + role + '\'' +
                ", result=" + result +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * userId is copied from CurrentUser when the log is built, so a later login or logout does not
     * change it. Before login it may be null.
     */
    public TraceLog() {
        userId = CurrentUser.getInstance().getUserId();
        // source starts as "app" but setSource can replace it. role has no setter and is always
        // "app".
        source="app";
        role = "app";
    }
}
