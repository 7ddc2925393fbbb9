package com.fenvenor.batakonline.network.model;

import java.io.Serializable;

public class RawUserModel implements Serializable {

    public String name;

    public String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Shortens a name to its first word and the first letter of its second word, split on a
     * space. For example, "Ali Veli" becomes "Ali V". A null name gives "".
     */
    public String getName() {
        if (name == null){
            return "";
        }else {
            String onlyTwoName = "";
            String[] parts = name.split(" ");
            if (parts.length > 1){
                if (parts[1].length() > 0){
                    onlyTwoName = parts[0] + " " + parts[1].charAt(0);
                }else {
                    onlyTwoName = name;
                }
            }else {
                onlyTwoName = name;
            }
            return onlyTwoName;

        }
    }

    /**
     * The full stored name, or "" when it is null.
     */
    public String getFullName(){
        if (name == null){
            return "";
        }else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }
}
