/*
 * Response carrying only the online user count, which reads 0 if it is never populated.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;

public class GetOnlineUserCountResponse extends BaseResponse {

    private int onlineUserCount;

    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
