/*
 * A plain serializable holder with two public fields and no behaviour.
 */
package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

/**
 * The sender of an in-game message batch: its user id and seat.
 */
public class MessageUserModel implements Serializable {

    public String userId;

    public int turn;
}
