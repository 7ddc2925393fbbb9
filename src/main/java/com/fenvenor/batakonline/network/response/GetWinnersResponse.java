/*
 * Response carrying a list of UserRankModel winners and a list of PointModel points, both
 * read-only.
 */
package com.fenvenor.batakonline.network.response;

import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.model.PointModel;
import com.fenvenor.batakonline.network.model.UserRankModel;

import java.util.List;

public class GetWinnersResponse extends BaseResponse {

    private List<UserRankModel> winners;
    private List<PointModel> points;

    /**
     * Exposes the winners list under the name getUsers.
     */
    public List<UserRankModel> getUsers() {
        return winners;
    }

    public List<PointModel> getPoints() {
        return points;
    }
}
