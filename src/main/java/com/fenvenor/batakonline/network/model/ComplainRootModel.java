package com.fenvenor.batakonline.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model which holds the information about complains received for one user.
 */
public class ComplainRootModel implements Serializable {

    /**
     * The user the complaints were filed against.
     */
    private UserModel user;

    /**
     * Each entry holds one complainer and their message.
     */
    private ArrayList<ComplainModel> complains;

    public UserModel getUser() {
        return user;
    }

    public ArrayList<ComplainModel> getComplains() {
        return complains;
    }
}
