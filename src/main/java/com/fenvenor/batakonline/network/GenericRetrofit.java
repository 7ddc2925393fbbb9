/*
 * Each public method adapts a typed callback's onSuccess and onError into a Consumer and a
 * Runnable and passes them to the single private enqueue. enqueue runs the request's Retrofit call
 * asynchronously and then posts the result through a handler on the main looper. The method chosen
 * by the caller fixes the expected body type, because the request's call is raw.
 */
package com.fenvenor.batakonline.network;

import android.os.Handler;
import android.os.Looper;

import com.fenvenor.batakonline.network.callback.GenericCallback;
import com.fenvenor.batakonline.network.callback.GetFriendsCallback;
import com.fenvenor.batakonline.network.callback.GetOnlineUserCountCallback;
import com.fenvenor.batakonline.network.callback.GetUserDetailCallback;
import com.fenvenor.batakonline.network.callback.GetUserRankCallback;
import com.fenvenor.batakonline.network.callback.UpdateUserCallback;
import com.fenvenor.batakonline.network.request.AcceptComplainRequest;
import com.fenvenor.batakonline.network.request.AcceptFriendRequest;
import com.fenvenor.batakonline.network.request.DeleteUserRequest;
import com.fenvenor.batakonline.network.request.GetComplainRequest;
import com.fenvenor.batakonline.network.request.GetFriendsRequest;
import com.fenvenor.batakonline.network.request.GetOnlineUserCountRequest;
import com.fenvenor.batakonline.network.request.GetTournamentStateRequest;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.request.GetUserRankRequest;
import com.fenvenor.batakonline.network.request.RejectComplainRequest;
import com.fenvenor.batakonline.network.request.SendComplainRequest;
import com.fenvenor.batakonline.network.request.SendFriendRequest;
import com.fenvenor.batakonline.network.request.SendRatingFeedbackRequest;
import com.fenvenor.batakonline.network.request.UpdateUserRequest;
import com.fenvenor.batakonline.network.response.GetComplainResponse;
import com.fenvenor.batakonline.network.response.GetTournamentStateResponse;
import com.fenvenor.batakonline.network.response.SendComplainResponse;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests answered through a callback instead of the bus. A response with a body is a success;
 * no body or a failed call is an error. Callbacks run on the main thread.
 */
public class GenericRetrofit {
    /**
     * Created when the class loads and shared by all requests, so every callback runs in order on
     * the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void getUserDetail(GetUserDetailRequest request, GetUserDetailCallback callback) {
        // The body type T is inferred from the callback's onSuccess parameter, and the cast to it
        // is unchecked.
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void updateUser(UpdateUserRequest request, UpdateUserCallback callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void getFriends(GetFriendsRequest request, GetFriendsCallback callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    /**
     * Accepting a friend reports through the same callback type as getFriends, so its answer is
     * handled as a friends response.
     */
    public static void acceptFriends(AcceptFriendRequest request, GetFriendsCallback callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    /**
     * Sending a friend request also reports through the friends callback type.
     */
    public static void sendFriendRequest(SendFriendRequest request, GetFriendsCallback callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void getOnlineUserCount(GetOnlineUserCountRequest request, GetOnlineUserCountCallback callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    /**
     * The rank callback has no error path: a failure is dropped.
     */
    public static void getUserRank(GetUserRankRequest request, GetUserRankCallback callback) {
        // The empty Runnable keeps enqueue's error handling the same for every request.
        enqueue(request, callback::onSuccess, () -> { });
    }

    public static void getTournamentState(GetTournamentStateRequest request, GenericCallback<GetTournamentStateResponse> callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void deleteUser(DeleteUserRequest request, GenericCallback<BaseResponse> callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void sendRatingFeedbackRequest(SendRatingFeedbackRequest request, GenericCallback<BaseResponse> callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void getComplainRequest(GetComplainRequest request, GenericCallback<GetComplainResponse> callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void acceptComplainRequest(AcceptComplainRequest request, GenericCallback<BaseResponse> callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void rejectComplainRequest(RejectComplainRequest request, GenericCallback<BaseResponse> callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    public static void sendComplainRequest(SendComplainRequest request, GenericCallback<SendComplainResponse> callback) {
        enqueue(request, callback::onSuccess, callback::onError);
    }

    /**
     * The call from getCall is raw, so nothing checks that the response body is really a T; a
     * mismatch shows up as ClassCastException inside onSuccess on the main thread.
     */
    @SuppressWarnings("unchecked")
    private static <T> void enqueue(BaseRequest request, Consumer<T> onSuccess, Runnable onError) {
        request.getCall().enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The body is read on Retrofit's callback thread before posting. Unsuccessful HTTP
                // responses have a null body in Retrofit, so a server error and an empty success
                // both go to onError.
                T body = response.body();
                mainHandler.post(() -> {
                    if (body != null) {
                        onSuccess.accept(body);
                    } else {
                        onError.run();
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Covers network and conversion failures; the Throwable is discarded, so callers
                // cannot tell the cause from an empty response.
                mainHandler.post(onError);
            }
        });
    }
}
