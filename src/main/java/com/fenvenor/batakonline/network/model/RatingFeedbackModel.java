/*
 * A write-only serializable holder of two strings: it has setters and no getters.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * The feedback a user picked in the rating dialog and what triggered the dialog.
 */
public class RatingFeedbackModel implements Serializable {

    private String code;
    private String trigger;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }
}
