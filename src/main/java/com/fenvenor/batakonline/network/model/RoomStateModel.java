/*
 * Carries a room token, a trimmed copy of a user, and the room's game mode and kozKesilmeli flag.
 * Only the user can be read back.
 */
package com.fenvenor.batakonline.network.model;

public class RoomStateModel extends BaseModel {
    private String roomToken;
    private BaseUserModel user;
    private boolean kozKesilmeli;
    private int gameMode;

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    /**
     * The argument must be non-null. Only userId, name, avatarUrl, avatarIndex, scores and turn
     * are copied into a new BaseUserModel, so the other fields are dropped. The scores list is
     * shared with the source, not duplicated.
     */
    public void setUser(BaseUserModel user) {
        this.user = new BaseUserModel();
        this.user.userId = user.userId;
        this.user.name = user.name;
        this.user.avatarUrl = user.avatarUrl;
        this.user.avatarIndex = user.avatarIndex;
        this.user.scores = user.scores;
        this.user.setTurn(user.getTurn());
    }

    public BaseUserModel getUser() {
        return user;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void setKozKesilmeli(boolean kozKesilmeli) {
        this.kozKesilmeli = kozKesilmeli;
    }
}
