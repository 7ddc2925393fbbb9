/*
 * Game message payload: card lists, the played card, bid data, trump suit, sender and a numeric
 * type code. Static helpers convert it to JSON with the app-wide Gson instance, as UTF-8 bytes or
 * as a string, and back from bytes. The copy constructor takes only some fields and shares the
 * cards list with its source instead of cloning it.
 */
package com.fenvenor.batakonline.network.model;

import com.fenvenor.batakonline.application.App;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class MessageDataModel implements Serializable {

    public ArrayList<IskambilModel> cards = new ArrayList<>();
    public IskambilModel playedCard;
    public ArrayList<IskambilModel> droppedCards = new ArrayList<>();
    public ArrayList<IskambilModel> invisibleCards = new ArrayList<>();
    public String info;

    public int type;
    public int turn;
    public int bid;
    public boolean isHighBid;
    /**
     * Gson builds objects through the no-arg constructor, so any field missing from the JSON keeps
     * its initializer, for example whoBid stays -1.
     */
    public int whoBid = -1;
    public int trumpCardType;
    public String userName;
    public BaseUserModel userModel;
    public String messageToken;
    public Boolean isDefaultMessage = false;

    public int subType;

    /**
     * Type codes compared against type. They are not consecutive: BUILD_CARDS_TYPE is 0 while
     * MESSAGE_TYPE is 17.
     */
    public static final int INFO_TYPE = 13;
    public static final int BID_COUNT_TYPE = 7;
    public static final int MESSAGE_TYPE = 17;
    public static final int HAND_PLAYED_TYPE = 1;
    public static final int BUILD_CARDS_TYPE = 0;
    public static final int TRUMP_CARD_TYPE = 9;
    public static final int SYSTEM_POSITIVE_TYPE = 18;
    public static final int SYSTEM_NEGATIVE_TYPE = 19;


    public MessageDataModel() {
    }

    /**
     * The fields not copied here start from their defaults: droppedCards and invisibleCards are
     * new empty lists, whoBid is -1, isDefaultMessage is false, and info, userModel, messageToken
     * and subType are null or 0.
     */
    public MessageDataModel(MessageDataModel messageDataModel) {
        this.type = messageDataModel.type;
        this.cards = messageDataModel.cards;
        this.playedCard = messageDataModel.playedCard;
        this.turn = messageDataModel.turn;
        this.bid = messageDataModel.bid;
        this.trumpCardType = messageDataModel.trumpCardType;
        this.userName = messageDataModel.userName;
        this.isHighBid = messageDataModel.isHighBid;
    }

    /**
     * Gson JSON is encoded as UTF-8 bytes, which unpersist decodes with the same charset.
     */
    public static byte[] persist(MessageDataModel messageDataModel) {
        String gson = App.getInstance().getGson().toJson(messageDataModel);
        return gson.getBytes(Charset.forName("UTF-8"));
    }

    public static String persistString(MessageDataModel messageDataModel) {
        return App.getInstance().getGson().toJson(messageDataModel);
    }

    /**
     * Null input gives a fresh default model rather than null. Null is returned only if UTF-8
     * decoding throws, and the Java platform requires UTF-8 support.
     */
    public static MessageDataModel unpersist(byte[] messageDataModel) {
        String jsonString = null;
        if (messageDataModel == null) return new MessageDataModel();
        try {
            jsonString = new String(messageDataModel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return App.getInstance().getGson().fromJson(jsonString, MessageDataModel.class);
    }

}
