package com.gartedor.remote.webrtc;

/**
 * Gson fills this from candidate messages by field name, so the field names must match the JSON
 * keys. A missing sdpmlineIndex stays null.
 */
public class CandidateContent {
    private String event;
    private String candidate;
    private Integer sdpmlineIndex;
    private String sdpMid;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCandidate() {
        return candidate;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public Integer getSdpmlineIndex() {
        return sdpmlineIndex;
    }

    public void setSdpmlineIndex(Integer sdpmlineIndex) {
        this.sdpmlineIndex = sdpmlineIndex;
    }

    public String getSdpMid() {
        return sdpMid;
    }

    public void setSdpMid(String sdpMid) {
        this.sdpMid = sdpMid;
    }
}
