/*
 * Rank entry pairing a user with a stored xp and index. When the user is missing, the getters
 * return the text "null" for id and name and 0 for user XP. getXP returns the stored value, while
 * getUserXP sums the user's score entries.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * Model which holds the information about a user and its XP.
 */
public class UserRankModel implements Serializable {

    private BaseUserModel user;

    private int xp;

    private int index;


    public BaseUserModel getUser() {
        return user;
    }

    public String getUserId(){
        return user == null ? "null" : user.getUserId();
    }

    public int getXP() {
        return xp;
    }

    public int getIndex() {
        return index;
    }

    public String getName(){
        return user == null ? "null" : user.getName();
    }

    public int getUserXP(){
        return user == null ? 0 : user.getXP();
    }



}
