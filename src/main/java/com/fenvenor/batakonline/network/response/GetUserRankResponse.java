/*
 * Response wrapping a single RankResponseModel in a field named response, read through
 * getResponse.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.RankResponseModel;

public class GetUserRankResponse extends BaseResponse {

    private RankResponseModel response;

    public RankResponseModel getResponse() {
        return response;
    }
}
