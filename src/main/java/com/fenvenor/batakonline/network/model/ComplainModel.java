package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * Model which holds the information about a complain for a specific user.
 */
public class ComplainModel implements Serializable {

    /**
     * The user who filed this complaint.
     */
    private BaseUserModel complainer;

    private String message;

    public BaseUserModel getComplainer() {
        return complainer;
    }

    public String getMessage() {
        return message;
    }

    public void setComplainer(BaseUserModel complainer) {
        this.complainer = complainer;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
