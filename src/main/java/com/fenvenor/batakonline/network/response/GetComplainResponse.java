/*
 * Response holding a list of ComplainRootModel entries; getComplains returns the stored list
 * itself, so changes a caller makes to it show in this object.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.ComplainRootModel;

import java.util.ArrayList;

public class GetComplainResponse extends BaseResponse {

    private ArrayList<ComplainRootModel> complains;

    public ArrayList<ComplainRootModel> getComplains() {
        return complains;
    }
}
