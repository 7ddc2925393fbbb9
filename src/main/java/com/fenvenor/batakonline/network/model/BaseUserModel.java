/*
 * Extends RawUserModel with avatar data, in-game values (turn, score, game order), account and
 * tournament flags, and a list of per-game-mode score entries. Totals are not stored: getXP,
 * getWin and getLose each sum the score list on every call, getOrder reads the entry for
 * GameMode.ALL, and getLevel passes the XP total to LevelManager. equals and hashCode key on
 * userId, so two separately built models of the same user are treated as equal in lists, sets and
 * maps.
 */
package com.fenvenor.batakonline.network.model;

import android.text.TextUtils;

import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.util.AvatarUtil;
import com.fenvenor.batakonline.util.DateUtil;

import java.util.List;

/**
 * A base object with the minimum fields of a UserModel object.
 */
public class BaseUserModel extends RawUserModel {

    /**
     * avatarUrl, avatarIndex, scores and several other fields are public and are also read and
     * written directly, for example by RoomStateModel.setUser.
     */
    public String avatarUrl;

    public int avatarIndex;

    private int turn;

    private int score;

    private int gameOrder;

    private boolean isGuest;

    private boolean isBot;

    private boolean isBotGuest;

    /**
     * Every derived getter below treats a null or empty list as having no scores and returns 0.
     */
    public List<ScoreModel> scores;

    public boolean isChatEnable;

    public boolean isNewApp;

    private boolean isFacebookUser;

    private String color;

    private String title;

    public String facebookId;

    public String firebaseId;

    /**
     * The three tournament flags have getters but no setters in this class; only
     * isTournamentNormal can be set.
     */
    private boolean isTournamentContinue;
    private boolean isTournamentGameOver;
    private boolean isTournamentWin;

    private boolean isTournamentNormal;

    public boolean isAdmin;
    public boolean isMessageBlocked;
    public String blockedDate;


    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    /**
     * Stores the full raw name; reads through the inherited getName still shorten it to the first
     * word plus an initial.
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Resolves the drawable from avatarIndex through AvatarUtil; avatarUrl plays no part here.
     */
    public int getAvatarRes() {
        return AvatarUtil.getAvatar(avatarIndex);
    }

    public int getAvatarIndex() {
        return avatarIndex;
    }

    public void setAvatarIndex(int avatarIndex) {
        this.avatarIndex = avatarIndex;
    }

    public int getTurn() {
        return turn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    /**
     * The level is recomputed from summed XP on each call, so it follows any change to scores with
     * no cached value.
     */
    public LevelModel getLevel() {
        return LevelManager.getUserLevelModel(getXP());
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getGameOrder() {
        return gameOrder;
    }

    public void setGameOrder(int gameOrder) {
        this.gameOrder = gameOrder;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public boolean isBot() {
        return isBot;
    }

    public boolean isBotGuest() {
        return isBotGuest;
    }

    public List<ScoreModel> getScores() {
        return scores;
    }

    public boolean isChatEnable() {
        return isChatEnable;
    }

    public void setChatEnable(boolean chatEnable) {
        isChatEnable = chatEnable;
    }

    /**
     * Adds xp over every entry in the list, whatever its game mode. For example, entries with xp
     * 100 and 250 give 350.
     */
    public int getXP(){
        int XP = 0;
        if (scores != null && scores.size() > 0){
            for (ScoreModel scoreModel : scores){
                XP += scoreModel.getXp();
            }
        }

        return XP;
    }

    /**
     * Sums win counts across all score entries, like getXP.
     */
    public int getWin(){
        int win = 0;
        if (scores != null && scores.size() > 0){
            for (ScoreModel scoreModel : scores){
                win += scoreModel.getWin();
            }
        }

        return win;
    }

    /**
     * Sums lose counts across all score entries, like getXP.
     */
    public int getLose(){
        int lose = 0;
        if (scores != null && scores.size() > 0){
            for (ScoreModel scoreModel : scores){
                lose += scoreModel.getLose();
            }
        }

        return lose;
    }

    /**
     * Matches the entry whose game mode equals GameMode.ALL.ordinal(), which is 4, and returns the
     * first such order it finds. Reordering the enum would change which entry matches. With no
     * match, or a null or empty list, it returns 0.
     */
    public int getOrder(){
        if (scores != null && scores.size() > 0){
            for (ScoreModel scoreModel : scores){
                if (scoreModel.getGameMode() == GameMode.ALL.ordinal())
                    return scoreModel.getOrder();
            }
        }

        return 0;
    }

    public boolean isNewApp() {
        return isNewApp;
    }

    public void setNewApp(boolean newApp) {
        isNewApp = newApp;
    }

    public boolean isFacebookUser() {
        return isFacebookUser;
    }

    public void setFacebookUser(boolean facebookUser) {
        isFacebookUser = facebookUser;
    }

    public boolean isTournamentContinue() {
        return isTournamentContinue;
    }

    public boolean isTournamentGameOver() {
        return isTournamentGameOver;
    }

    public boolean isTournamentWin() {
        return isTournamentWin;
    }

    public void setTournamentNormal(boolean tournamentNormal) {
        isTournamentNormal = tournamentNormal;
    }

    public boolean isTournamentNormal() {
        return isTournamentNormal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public boolean isMessageBlocked() {
        return isMessageBlocked;
    }

    /**
     * Equal non-null user ids make two models equal; otherwise it falls back to identity. hashCode
     * is overridden to match.
     */
    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals also tolerates a null userId on the other model, which then simply does
        // not match.
        if (userId != null && obj instanceof BaseUserModel
                && TextUtils.equals(userId,((BaseUserModel)(obj)).userId)){
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Models that are equal by userId must hash alike for HashSet and HashMap lookups. A null
        // id falls back to the identity hash, as equals does.
        if (userId != null) {
            return userId.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Formats the long returned by DateUtil.getDiffDate for blockedDate as decimal text, so 3
     * becomes "3".
     */
    public String getRemainingBlockDay() {
        return Long.toString(DateUtil.getDiffDate(blockedDate));
    }

}
