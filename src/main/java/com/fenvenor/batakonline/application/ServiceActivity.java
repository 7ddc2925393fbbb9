/*
 * Activity base that acts as the Retrofit callback for its own requests. enqueue starts a call and
 * records it as foreground, which drives a loading indicator, or as background for async requests.
 * onResponse applies the shared response flags and turns a non-200 status with a message into an
 * ErrorResponse on the bus. Otherwise it recovers the request tag from the request body, drops
 * responses whose tag was cancelled, and posts the response on the bus. Loading is hidden once no
 * foreground call remains.
 */
package com.fenvenor.batakonline.application;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ServiceActivity extends AppCompatActivity implements Callback<BaseResponse> {
    /**
     * Foreground calls awaiting a response, mapped to their service method.
     */
    protected HashMap<Call, ServiceMethod> mRequests = new HashMap<>();
    private HashMap<Call, ServiceMethod> mBackgroundRequests = new HashMap<>();
    /**
     * Tags of cancelled requests; each entry suppresses one later response with that tag.
     */
    private List<Long> mCancelledRequest = new ArrayList<>();

    public abstract void onShowLoading();

    public abstract void onHideLoading();

    public App getApp() {
        return App.getInstance();
    }

    public void enqueue(BaseRequest request) {
        ServiceMethod method = request.getServiceMethod();
        Call call = request.getCall();
        call.enqueue(this);
        FirebaseCrashlytics.getInstance().log("[" + getClass().getSimpleName() + "] Service called: " + method.name());
        // For a blocking request, going offline shows a toast instead of the loading indicator.
        // The call is still enqueued and tracked either way.
        if (request.isAsync() == false) {
            if (!Utils.checkConnection(this))
                BaseActivity.showToast(this, getString(R.string.checkConnection), Toast.LENGTH_LONG);
            else
                onShowLoading();
            mRequests.put(call, method);
        } else
            mBackgroundRequests.put(call, method);

    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Looks in foreground calls first, then background ones; the method is null if the call is
        // in neither.
        ServiceMethod method = mRequests.get(call) != null ? mRequests.get(call) : mBackgroundRequests.get(call);
        // An empty body drops all foreground tracking and hides loading without posting anything.
        if (response.body() == null) {
            mRequests.clear();
            onHideLoading();
            return;
        }
        BaseResponse destinationResponse = response.body();

        // These flags are applied before the status check, so error responses can also clear data
        // or update the data version.
        if (destinationResponse.isClearData())
            Preferences.clearAllData();

        if (!TextUtils.isEmpty(destinationResponse.getDataVersion()))
            Preferences.setString(Preferences.Keys.DATA_VERSION, destinationResponse.getDataVersion());

        // A non-200 status with an empty message is not treated as an error and is posted like a
        // success.
        if (destinationResponse.getStatusCode() != 200 && !TextUtils.isEmpty(destinationResponse.getStatusMessage())) {
            ErrorResponse errorResponse = new ErrorResponse();
            errorResponse.setServiceMethod(method);
            BusProvider.post(errorResponse);

            if (destinationResponse.isAsync() == false) {
                BaseActivity.showToast(this, destinationResponse.getStatusMessage(), Toast.LENGTH_LONG);

            }

            // An error clears every tracked foreground call, not only this one.
            mRequests.clear();
            onHideLoading();
            return;
        } else {
            // show success messages
            if (destinationResponse.getStatusCode() == 200 && !TextUtils.isEmpty(destinationResponse.getStatusMessage())) {
                BaseActivity.showToast(this, destinationResponse.getStatusMessage(), 2);

            }
        }

        try {
            Buffer resultBuffer = new Buffer();
            // The request body is written to a buffer and parsed back as BaseRequest to recover
            // the tag it was sent with.
            call.request().body().writeTo(resultBuffer);

            BaseRequest baseRequest = App.getInstance().getGson().fromJson(resultBuffer.readString(call.request().body().contentType().charset()), BaseRequest.class);
            destinationResponse.setTag(baseRequest.getRequestTag());

            // A cancelled tag is removed from the list and the response is not posted.
            if (mCancelledRequest.contains(baseRequest.getRequestTag())) {
                mCancelledRequest.remove(baseRequest.getRequestTag());
                mRequests.remove(baseRequest.getRequestTag());
                return;
            }
        } catch (Exception e) {
            // If the tag cannot be read, for example because the request has no body, the response
            // is still posted without a tag.
            e.printStackTrace();
        }
        BusProvider.post(destinationResponse);

        mRequests.remove(call);
        // With two foreground calls, the first response leaves one entry and loading stays; the
        // second empties the map and hides it.
        if (mRequests.size() == 0) {
            if (destinationResponse.isAsync() == false)
                onHideLoading();
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        ServiceMethod method = mRequests.get(call);
        mRequests.remove(call);

        if (t != null && t.getMessage() != null) {
            Log.e("Server Error:", t.getMessage());
        }

        // Loading is hidden on any failure, even while other foreground calls are pending.
        onHideLoading();
    }

    public synchronized void cancelCall(BaseRequest request) {
        if (!request.getCall().isCanceled()) {
            request.getCall().cancel();
        }
        mRequests.remove(request.getCall());
        // The tag is recorded even if the call was already cancelled, so a response that still
        // arrives is dropped.
        mCancelledRequest.add(request.getRequestTag());
    }

    public synchronized void cancelCalls(ArrayList<BaseRequest> request) {
        for (BaseRequest baseRequest : request) {
            cancelCall(baseRequest);
        }
    }
}
