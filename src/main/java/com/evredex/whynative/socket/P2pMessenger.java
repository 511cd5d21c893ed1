/*
 * Carries the parameters of one gateway command and receives its result. Each constructor fills
 * only the fields one command type needs and leaves the others null or zero. The empty onSuccess
 * and onFailed do nothing unless a subclass overrides them.
 */
package com.evredex.whynative.socket;

import java.util.List;

public class P2pMessenger {
    String guid;
    String newName;
    int placeId;
    List<Integer> gameIds;
    int gameId;
    int delOption;
    int sourceType;

    public P2pMessenger(int placeId, int gameId, int delOption, int sourceType) {
        this.placeId = placeId;
        this.gameId = gameId;
        this.delOption = delOption;
        this.sourceType = sourceType;
    }

    public P2pMessenger(int placeId, List<Integer> gameIds, int sourceType) {
        this.placeId = placeId;
        this.gameIds = gameIds;
        this.sourceType = sourceType;
    }

    public P2pMessenger(int placeId, String guid) {
        this.placeId = placeId;
        this.guid = guid;
    }


    public P2pMessenger(String newName, int placeId) {
        this.newName = newName;
        this.placeId = placeId;
    }


    /**
     * Called with an empty message by the single-messenger request wrapper when the request fails
     * or times out.
     */
    public void onFailed(String msg) {
    }

    public void onSuccess() {
    }
}
