/*
 * Pairs each named operation with a server method name and an action name. Neither string is
 * unique on its own, so a lookup must use both strings or the constant itself.
 */
package com.fenvenor.batakonline.network;

@SuppressWarnings("unused")
public enum Method {
    ERROR_STATE("onErrorState", "onErrorState"),
    SEND_MESSAGE_TO_ROOM("sendMessageRoom", "onMessage"),
    CONNECT_TO_ROOM("connectRoom", "onConnectedRoom"),
    CONNECT_TO_RANDOM_ROOM("connectToRandomRoom", "onConnectedRoom"),
    CONNECT_TO_TOURNAMENT("connectTournament", "onConnectedTournament"),
    DISCONNECT_TO_ROOM("disconnectRoom", "onDisconnectedRoom"),
    /**
     * Shares connectRoom with CONNECT_TO_ROOM, so only the action tells the two apart; in turn
     * CONNECT_TO_RANDOM_ROOM shares the action onConnectedRoom with CONNECT_TO_ROOM, so for that
     * pair only the method name differs.
     */
    USER_CONNECTED_TO_ROOM("connectRoom", "onUserConnectedRoom"),
    USER_PAUSED_TO_ROOM("pausedUserRoom", "onUserPausedRoom"),
    USER_RESUME_TO_ROOM("resumeUserRoom", "onUserResumedRoom"),
    USER_DISCONNECTED_TO_ROOM("disconnectRoom", "onUserDisconnectedRoom"),
    UPDATE_ROOM("updateRoom", "onUpdateRoom"),
    UPDATE_ROOM_CARDS("updateRoomCard", "onUpdateRoomCard"),
    UPDATE_USER("updateUser", "onUpdateUser"),
    INFO_MESSAGE("infoMessage", "onInfoMessage"),
    TOURNAMENT_NEW_TOUR("tournamentMessage", "onNewTourStart"),
    TOURNAMENT_MESSAGE("tournamentMessage", "onTournamentMessage"),
    PING_PONG("ping1", "pong1");
    private String serverMethodName;
    private String action;

    Method(String serverMethodName, String action) {
        this.serverMethodName = serverMethodName;
        this.action = action;
    }

    public String getMethodName() {
        return serverMethodName;
    }

    public String getAction() {
        return action;
    }
}
