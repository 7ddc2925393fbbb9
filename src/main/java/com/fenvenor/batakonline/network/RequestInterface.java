/*
 * Declares the REST endpoints as a Retrofit interface. Each method posts its argument as a JSON
 * body, serialized by the Gson converter set up in ServiceProvider, to a path resolved against the
 * base URL. It returns a Call that sends nothing until it is executed or enqueued.
 * ServiceProvider.getProvider returns the generated implementation; its interceptor adds the
 * shared headers to every call here and takes the path's first segment as the name of the
 * analytics timeout events. Several endpoints share a response type, so one response class must
 * cover all of their payloads.
 */
package com.fenvenor.batakonline.network;

import com.fenvenor.batakonline.network.request.AcceptComplainRequest;
import com.fenvenor.batakonline.network.request.AcceptFriendRequest;
import com.fenvenor.batakonline.network.request.CancelFriendRequest;
import com.fenvenor.batakonline.network.request.CreateRoomRequest;
import com.fenvenor.batakonline.network.request.CreateUserRequest;
import com.fenvenor.batakonline.network.request.DeleteUserRequest;
import com.fenvenor.batakonline.network.request.GetAllRoomRequest;
import com.fenvenor.batakonline.network.request.GetComplainRequest;
import com.fenvenor.batakonline.network.request.GetDeviceUserRequest;
import com.fenvenor.batakonline.network.request.GetFriendsRequest;
import com.fenvenor.batakonline.network.request.GetRoomDetailRequest;
import com.fenvenor.batakonline.network.request.GetSuggestionFriendsRequest;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.request.GetUserRankRequest;
import com.fenvenor.batakonline.network.request.GetWinnersRequest;
import com.fenvenor.batakonline.network.request.IncrementAchievementRequest;
import com.fenvenor.batakonline.network.request.IncrementXpRequest;
import com.fenvenor.batakonline.network.request.InitRequest;
import com.fenvenor.batakonline.network.request.RejectComplainRequest;
import com.fenvenor.batakonline.network.request.ResetAchievementRequest;
import com.fenvenor.batakonline.network.request.SearchFriendRequest;
import com.fenvenor.batakonline.network.request.SendComplainRequest;
import com.fenvenor.batakonline.network.request.SendFriendRequest;
import com.fenvenor.batakonline.network.request.SendInviteGameRequest;
import com.fenvenor.batakonline.network.request.SendMessageRequest;
import com.fenvenor.batakonline.network.request.SendRatingFeedbackRequest;
import com.fenvenor.batakonline.network.request.SendRoomLockStateRequest;
import com.fenvenor.batakonline.network.request.SetLogStatusRequest;
import com.fenvenor.batakonline.network.request.UnLockAchievementRequest;
import com.fenvenor.batakonline.network.request.UpdateSubscriptionRequest;
import com.fenvenor.batakonline.network.request.UpdateUserRequest;
import com.fenvenor.batakonline.network.response.AchievementResponse;
import com.fenvenor.batakonline.network.response.CreateUserResponse;
import com.fenvenor.batakonline.network.response.GetAllRoomResponse;
import com.fenvenor.batakonline.network.response.GetComplainResponse;
import com.fenvenor.batakonline.network.response.GetDeviceUserResponse;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.network.response.GetOnlineUserCountResponse;
import com.fenvenor.batakonline.network.response.GetRoomDetailResponse;
import com.fenvenor.batakonline.network.response.GetRoomResponse;
import com.fenvenor.batakonline.network.response.GetSuggestionFriendsResponse;
import com.fenvenor.batakonline.network.response.GetTournamentStateResponse;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.network.response.GetUserRankResponse;
import com.fenvenor.batakonline.network.response.GetWinnersResponse;
import com.fenvenor.batakonline.network.response.InitResponse;
import com.fenvenor.batakonline.network.response.SearchFriendResponse;
import com.fenvenor.batakonline.network.response.SendComplainResponse;
import com.fenvenor.batakonline.network.response.SendInviteGameResponse;
import com.fenvenor.batakonline.network.response.SendMessageResponse;
import com.fenvenor.batakonline.network.response.SendRatingFeedbackResponse;
import com.fenvenor.batakonline.network.response.SendRoomLockStateResponse;
import com.fenvenor.batakonline.network.response.SetLogStatusResponse;
import com.fenvenor.batakonline.network.response.UpdateUserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit parses a method's annotations when that method is first invoked, so a method without an
 * HTTP annotation fails at that call rather than when the provider is built.
 */
@SuppressWarnings("unused")
public interface RequestInterface {

    /**
     * The path string, not the Java method name, is the server contract; renaming the method
     * changes nothing on the wire.
     */
    @POST("init")
    Call<InitResponse> init(@Body InitRequest initRequest);

    /**
     * createRoom replies with GetRoomResponse, a different type from the GetRoomDetailResponse
     * returned by the getRoom path further down.
     */
    @POST("createRoom")
    Call<GetRoomResponse> createRoom(@Body CreateRoomRequest getRoomRequest);

    /**
     * The path is getAllRooms, plural, while the method is getAllRoom, so a slow call logs the
     * event getAllRooms_timeout.
     */
    @POST("getAllRooms")
    Call<GetAllRoomResponse> getAllRoom(@Body GetAllRoomRequest getAllRoomRequest);

    @POST("createUser")
    Call<CreateUserResponse> createUser(@Body CreateUserRequest createUserRequest);

    @POST("updateUser")
    Call<UpdateUserResponse> updateUser(@Body UpdateUserRequest updateUserRequest);

    @POST("getUserDetail")
    Call<GetUserDetailResponse> getUserDetail(@Body GetUserDetailRequest getUserDetailRequest);

    @POST("getDeviceUser")
    Call<GetDeviceUserResponse> getDeviceUser(@Body GetDeviceUserRequest getDeviceUserRequest);

    @POST("getUserRank")
    Call<GetUserRankResponse> getUserRank(@Body GetUserRankRequest getUserRankResponse);

    @POST("sendMessage")
    Call<SendMessageResponse> sendMessage(@Body SendMessageRequest sendMessageRequest);

    /**
     * The three achievement endpoints below all return AchievementResponse, so that class must
     * carry every field any of them sends back.
     */
    @POST("incrementAchievement")
    Call<AchievementResponse> incrementAchievement(@Body IncrementAchievementRequest incrementAchievementRequest);

    @POST("resetAchievement")
    Call<AchievementResponse> resetAchievement(@Body ResetAchievementRequest resetAchievementRequest);

    @POST("unLockAchievement")
    Call<AchievementResponse> unLockAchievement(@Body UnLockAchievementRequest unlockAchievementRequest);

    @POST("getFriends")
    Call<GetFriendsResponse> getFriends(@Body GetFriendsRequest getFriendsRequest);

    /**
     * Accepting and sending a friend request both come back as GetFriendsResponse; the sending
     * method is named setFriendRequest but posts to sendFriendRequest.
     */
    @POST("acceptFriend")
    Call<GetFriendsResponse> acceptFriendRequest(@Body AcceptFriendRequest acceptFriendRequest);

    @POST("sendFriendRequest")
    Call<GetFriendsResponse> setFriendRequest(@Body SendFriendRequest sendFriendRequest);

    /**
     * Read as the bare BaseResponse, so only the shared status fields of the reply are kept and
     * any other JSON fields are dropped.
     */
    @POST("cancelFriendRequest")
    Call<BaseResponse> cancelFriendRequest(@Body CancelFriendRequest cancelFriendRequest);

    @POST("getSuggestionFriends")
    Call<GetSuggestionFriendsResponse> getSuggestionFriends(@Body GetSuggestionFriendsRequest getSuggestionFriendsRequest);

    /**
     * Posts to roomLogStatus, a path that does not match the method name setLogStatus.
     */
    @POST("roomLogStatus")
    Call<SetLogStatusResponse> setLogStatus(@Body SetLogStatusRequest setLogStatusRequest);

    /**
     * Shares GetUserDetailResponse with getUserDetail and updateSubscription, so the reply is read
     * as a full user detail.
     */
    @POST("incrementXp")
    Call<GetUserDetailResponse> incrementXp(@Body IncrementXpRequest incrementXpRequest);

    /**
     * Takes no body; for a POST without one Retrofit sends an empty request body, and the
     * interceptor's headers still go out. getTournamentState below works the same way.
     */
    @POST("getOnlineUserCount")
    Call<GetOnlineUserCountResponse> getOnlineUserCount();

    @POST("getTournamentState")
    Call<GetTournamentStateResponse> getTournamentState();

    /**
     * The path is getRoom, not getRoomDetail, so the analytics events for this call are named
     * after getRoom.
     */
    @POST("getRoom")
    Call<GetRoomDetailResponse> getRoomDetail(@Body GetRoomDetailRequest getRoomDetailRequest);

    @POST("searchFriend")
    Call<SearchFriendResponse> searchFriend(@Body SearchFriendRequest searchFriendRequest);

    @POST("sendInviteGame")//arkadaşını davet et
    Call<SendInviteGameResponse> sendInviteGame(@Body SendInviteGameRequest sendInviteGameRequest);

    @POST("getWinners")
    Call<GetWinnersResponse> getWinners(@Body GetWinnersRequest getWinnersRequest);

    @POST("setRoomLockState")
    Call<SendRoomLockStateResponse> setRoomLockState(@Body SendRoomLockStateRequest sendRoomLockStateRequest);

    @POST("sendComplain")
    Call<SendComplainResponse> sendComplain(@Body SendComplainRequest sendComplainRequest);

    @POST("getComplains")
    Call<GetComplainResponse> getComplains(@Body GetComplainRequest getComplainRequest);

    /**
     * Like cancelFriendRequest, acceptComplain, rejectComplain and deleteUser return only
     * BaseResponse, so callers learn the outcome from the status code and message alone.
     */
    @POST("acceptComplain")
    Call<BaseResponse>  acceptComplain(@Body AcceptComplainRequest acceptComplainRequest);

    @POST("rejectComplain")
    Call<BaseResponse> rejectComplain(@Body RejectComplainRequest rejectComplainRequest);

    @POST("deleteUser")
    Call<BaseResponse> deleteUser(@Body DeleteUserRequest deleteUserRequest);

    @POST("sendRatingFeedback")
    Call<SendRatingFeedbackResponse> sendRatingFeedback(@Body SendRatingFeedbackRequest sendRatingFeedbackRequest);

    /**
     * Read as GetUserDetailResponse, the same type that getUserDetail and incrementXp return.
     */
    @POST("updateSubscription")
    Call<GetUserDetailResponse> updateSubscription(@Body UpdateSubscriptionRequest updateSubscriptionRequest);

}
