/*
 * Shows the live tournament list in a horizontal RecyclerView, fed by the tournament socket, with
 * a MAX native ad placed inside the list. onResume registers onTournamentListener, sends
 * CONNECT_TO_TOURNAMENT with the TOURNAMENTS tag and shows loading. Each push is gunzipped, parsed
 * and rebuilt in place into `tours`, the same list the adapter holds, so the adapter shows it
 * after a notify. onPause sends the leave tag and removes the listener, and onDestroy also closes
 * the socket. Otto subscribers track connection state, open invited rooms and show notifications.
 */
package com.fenvenor.batakonline.ui.tournament

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.fenvenor.batakonline.R
import com.fenvenor.batakonline.adapter.RecyclerTournamentAdapter
import com.fenvenor.batakonline.application.App
import com.fenvenor.batakonline.application.BaseActivity
import com.fenvenor.batakonline.databinding.AcTournamentSelectionBinding
import com.fenvenor.batakonline.network.Method
import com.fenvenor.batakonline.network.model.TournamentControllerModel
import com.fenvenor.batakonline.network.model.TournamentModel
import com.fenvenor.batakonline.network.request.GetRoomDetailRequest
import com.fenvenor.batakonline.network.response.ConnectResponse
import com.fenvenor.batakonline.network.response.ConnectingResponse
import com.fenvenor.batakonline.network.response.ConnectionErrorResponse
import com.fenvenor.batakonline.network.response.DisconnectResponse
import com.fenvenor.batakonline.network.response.GetRoomDetailResponse
import com.fenvenor.batakonline.network.response.TournamentResponse
import com.fenvenor.batakonline.ui.ACRooms
import com.fenvenor.batakonline.ui.game.view.UnlockAchievementView
import com.fenvenor.batakonline.ui.home.ACRoomDetail
import com.fenvenor.batakonline.ui.profile.FRAchievements
import com.fenvenor.batakonline.util.AdPreferences
import com.fenvenor.batakonline.util.ByteUtils
import com.fenvenor.batakonline.util.Event
import com.fenvenor.batakonline.util.MixpanelManager
import com.fenvenor.batakonline.util.NotificationType
import com.fenvenor.batakonline.util.Preferences
import com.fenvenor.batakonline.util.TournamentTag
import com.fenvenor.batakonline.util.Utils
import com.fenvenor.batakonline.util.WrapContentLinearLayoutManager
import com.fenvenor.batakonline.util.view.NotificationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonSyntaxException
import com.squareup.otto.Subscribe
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.IOException

class ACTournamentSelection : BaseActivity() {

    private lateinit var binding: AcTournamentSelectionBinding

    /**
     * Request code used for every ACTournament launch from the list.
     */
    internal val TOURNAMENT_PAGE = 9003
    private var recyclerTournamentAdapter: RecyclerTournamentAdapter? = null
    /**
     * Last raw list from the socket, kept only as the source that `tours` is rebuilt from.
     */
    private var tournaments: ArrayList<TournamentControllerModel>? = null
    /**
     * These four values are compared against properties.state to sort tournaments into display
     * groups; any other state value is left out of the list.
     */
    private val WAITING = 0
    private val STARTED = 1
    private val FINISHED = 2
    private val PREPARED = 3
    /**
     * Throttle flags for notifyAdapter: a full refresh re-enables itself after 10 s, and a refresh
     * of only the waiting rows re-enables itself after 300 ms.
     */
    private var isCanNotifyWaiting = true
    private var isCanNotifyAll = true
    internal var isConnecting = false
    /**
     * Debounce for list taps: cleared on a tap and set back 2500 ms later, so repeated taps within
     * that window open nothing.
     */
    internal var canJoinTournament = true
    /**
     * Backing list handed to the adapter by reference; the socket listener clears and refills this
     * same instance rather than replacing it.
     */
    private val tours = ArrayList<TournamentControllerModel>()
    /**
     * Runs the throttle runnables; onDestroy sets it to null, and onResume recreates it if it is
     * null.
     */
    private var tournamentHandler: Handler? = Handler()
    private val notifyWaitingRunnable = Runnable { isCanNotifyWaiting = true }
    private val notifyAllRunnable = Runnable { isCanNotifyAll = true }

    private var nativeAd: MaxAd? = null
    lateinit var nativeAdLoader: MaxNativeAdLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds to the view already attached as the first child of the content frame instead of
        // inflating a new one.
        val view = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        binding = AcTournamentSelectionBinding.bind(view)
        binding.rvTournaments.let {
            it.layoutManager = WrapContentLinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
            )
        }
        setNotification()
        binding.flNotification.let {
            // Flips the stored tournament-notification preference, then setNotification applies
            // the new value to the topic subscription and the button background.
            it.setOnClickListener {
                if (Preferences.getBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, false)) {
                    Preferences.setBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, false)
                } else {
                    Preferences.setBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, true)
                }
                setNotification()
            }
        }

        Log.d("APPLOVIN MAX", "nativeAdLoader")

        // The loader must be created before requestMaxNativeAd below, because that method and
        // onDestroy both use it without a check.
        nativeAdLoader = MaxNativeAdLoader(getString(R.string.max_tournament_native_ad_id), this)
        // Reports each paid impression to Firebase Analytics and then to Mixpanel with the same
        // unit name and revenue.
        nativeAdLoader.setRevenueListener { ad ->
            Log.d("APPLOVIN MAX", "onAdRevenuePaid")
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, "MAX")
                bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.networkName)
                bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.format.label)
                bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, "BatakOnline_Tournament_Native_Ad")
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, ad.revenue)
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, AppLovinSdk.getInstance(this).configuration.countryCode)
                firebaseAnalytics.logEvent("paid_ad_impression", bundle)
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
                // If the Firebase step throws, the listener returns here, so Mixpanel is only told
                // about impressions that Firebase logging accepted.
                return@setRevenueListener
            }
            try {
                val properties = JSONObject()
                properties.put("platform", "MAX")
                properties.put("source", ad.networkName)
                properties.put("format", ad.format.label)
                properties.put("unit", "BatakOnline_Tournament_Native_Ad")
                properties.put("revenue", ad.revenue)
                properties.put("currency", "USD")
                properties.put("placement", "tournament_native")
                MixpanelManager.getInstance().track("Ad Impression", properties)
            } catch (ignored: Exception) {}
        }

        requestMaxNativeAd()
    }


    /**
     * Handles each socket push for CONNECT_TO_TOURNAMENT; the work is moved to the UI thread
     * because it touches `tours` and the RecyclerView.
     */
    private val onTournamentListener = Emitter.Listener { args ->
        runOnUiThread {
            try {
                // Logs only the payload size; an IOException from the size check is printed and
                // does not stop parsing.
                App.errorLog("SIZE", "onTournamentListener " + ByteUtils.sizeOf(args[0].toString()) + " byte")
            } catch (e: IOException) {
                e.printStackTrace()
            }

            App.infoLog(TAG, "TournamentResponse")
            var response: TournamentResponse? = null
            try {
                // The payload is a gzip-compressed string that is decompressed before Gson parses
                // it; malformed JSON leaves response null and the list unchanged.
                response = App.getInstance().getGson().fromJson(
                    ByteUtils.getDecompressedGzipString(
                        args[0].toString(),
                        null
                    ),
                    TournamentResponse::class.java
                )
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }

            // Loading is hidden on every push, even one that fails to parse.
            onHideLoading()
            // A response without a tournaments list changes nothing, so the previous list stays on
            // screen.
            if (response != null && response.tournaments != null) {
                tournaments = response.tournaments
                // Clears the shared list before the groups are rebuilt, so the adapter must not be
                // notified until the addAll calls below are finished.
                tours.clear()
                val waitingTournaments = ArrayList<TournamentControllerModel>()
                val startedTournaments = ArrayList<TournamentControllerModel>()
                val finishedTournaments = ArrayList<TournamentControllerModel>()
                val preparedTournaments = ArrayList<TournamentControllerModel>()
                var tempTournament: TournamentControllerModel?
                val iterator = tournaments!!.iterator()
                // Splits tournaments by state in one pass while keeping the server order inside
                // each group; for example, states [2,0,3,0] give waiting [2nd,4th], prepared [3rd]
                // and finished [1st].
                while (iterator.hasNext()) {
                    tempTournament = iterator.next()
                    val state = tempTournament.properties?.state
                    if (state == WAITING) {
                        waitingTournaments.add(tempTournament)
                    } else if (state == STARTED) {
                        startedTournaments.add(tempTournament)
                    } else if (state == FINISHED) {
                        finishedTournaments.add(tempTournament)
                    } else if (state == PREPARED) {
                        preparedTournaments.add(tempTournament)
                    }
                }
                tempTournament = null
                val iterator2 = tours.listIterator()
                while (iterator2.hasNext()) {
                    val item = iterator2.next()
                    if (item.properties?.isDailyTournament == true) {
                        tempTournament = item
                        iterator2.remove()
                    }
                }
                // Order: waiting, prepared, started, finished; the daily tournament leads its state group
                if (tempTournament != null && tempTournament.properties != null) {
                    if (tempTournament.properties?.state == WAITING) {
                        tours.add(tempTournament)
                    }
                }
                tours.addAll(waitingTournaments)
                if (tempTournament != null && tempTournament.properties != null) {
                    if (tempTournament.properties?.state == PREPARED) {
                        tours.add(tempTournament)
                    }
                }
                tours.addAll(preparedTournaments)
                if (tempTournament != null && tempTournament.properties != null) {
                    if (tempTournament.properties?.state == STARTED) {
                        tours.add(tempTournament)
                    }
                }
                tours.addAll(startedTournaments)
                tours.addAll(finishedTournaments)
                // The first successful push creates the adapter; later pushes only send change
                // notifications, which notifyAdapter throttles.
                if (binding.rvTournaments.adapter == null) {
                    createAdapter()
                } else {
                    notifyAdapter()
                }
            }
        }
    }

    /**
     * Subscribes to tournament pushes each time the screen becomes visible, because onPause
     * removes the listener.
     */
    override fun onResume() {
        super.onResume()
        if (tournamentHandler == null) {
            tournamentHandler = Handler()
        }
        // The listener is registered before the request is sent, so the reply to this request has
        // a listener when it arrives.
        App.getInstance().getTournamentSocket().on(Method.CONNECT_TO_TOURNAMENT.action, onTournamentListener)
        val t = TournamentModel()
        t.tag = TournamentTag.TOURNAMENTS.tag
        emitTournament(Method.CONNECT_TO_TOURNAMENT, t)
        // Loading stays visible until a push arrives, a disconnect or connection error is
        // reported, or a join attempt finds no internet.
        onShowLoading()
        if (isActivityOpen()) {
            // Handles an invite that was stored while this screen was not in front.
            val roomToken = Preferences.getString(Preferences.Keys.INVITED_ROOM_TOKEN)
            if (!TextUtils.isEmpty(roomToken)) {
                // The token is deleted before the request is sent, so the same invite is only
                // opened once.
                Preferences.deleteKey(Preferences.Keys.INVITED_ROOM_TOKEN)
                sendRoomDetailRequest(roomToken!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any returning child activity triggers a fresh native ad load, whatever its request code
        // or result.
        requestMaxNativeAd()
    }

    override fun getLayoutId(): Int = R.layout.ac_tournament_selection

    /**
     * Asks for the invited room's details; the reply comes back through the onResponse subscriber
     * below.
     */
    private fun sendRoomDetailRequest(roomToken: String) {
        val request = GetRoomDetailRequest()
        request.setRoomToken(roomToken)
        request.setAsync(true)
        enqueue(request)
    }

    /**
     * Opens the room detail screen for an invited room, but only while this activity is open.
     */
    @Subscribe
    fun onResponse(response: GetRoomDetailResponse?) {
        if (!isActivityOpen()) {
            return
        }
        if (response != null && response.room != null) {
            // Removes the main socket's error and room-join listeners before ACRoomDetail starts,
            // so this screen does not keep handling those events.
            if (App.getInstance().socket != null) {
                App.getInstance().socket.off(Method.ERROR_STATE.action)
                App.getInstance().socket.off(Method.CONNECT_TO_ROOM.action)
                FirebaseCrashlytics.getInstance().log("AcRooms onResponse socket listeners off")
            }
            val bundle = Bundle()
            bundle.putSerializable("room", response.room)
            val intent = Intent(this, ACRoomDetail::class.java)
            intent.putExtras(bundle)
            startActivityForResult(intent, ACRooms.ROOM_DETAIL)
        }
    }

    /**
     * Handles pushed notifications while the activity is open: invites fetch room details,
     * achievements show the unlock view, FRIEND_REMOVED is ignored and every other type is shown
     * as a NotificationView.
     */
    @Subscribe
    fun onEventReceived(event: Event.NotificationReceived) {
        if (isActivityOpen()) {
            if (event.notification.type === NotificationType.INVITE_GAME) {
                val roomToken = event.notification.roomToken
                sendRoomDetailRequest(roomToken)
            } else if (event.notification.type === NotificationType.ACHIEVEMENT) {
                val achievement = event.notification.achievement
                // A missing title is filled from FRAchievements.titleResIds, indexed by the
                // achievement id; the active icon is taken from the same index in the
                // achievement_active array.
                if (TextUtils.isEmpty(achievement.title)) {
                    achievement.setTitle(getString(FRAchievements.titleResIds[achievement.id]))
                }
                achievement.setDrawableActiveId(
                    resources.obtainTypedArray(R.array.achievement_active)
                        .getResourceId(achievement.id, 0)
                )
                val unlockAchievementView = UnlockAchievementView(this@ACTournamentSelection)
                unlockAchievementView.show(achievement)
            } else if (event.notification.type !== NotificationType.FRIEND_REMOVED) {
                NotificationView(this@ACTournamentSelection).show(event.notification)
            }
        }
    }

    /**
     * Tells the server this client is leaving the tournament list, then stops listening for its
     * pushes.
     */
    override fun onPause() {
        super.onPause()
        val t = TournamentModel()
        t.tag = TournamentTag.TOURNAMENTS_LEAVE.tag
        emitTournament(Method.CONNECT_TO_TOURNAMENT, t)
        disableSockets()
    }

    /**
     * Applies the stored preference: when enabled, subscribes to the "tournament" topic and shows
     * the gray button; when disabled or missing, unsubscribes and shows the green button.
     */
    private fun setNotification() {
        if (Preferences.getBoolean(Preferences.Keys.TOURNAMENT_NOTIFICATION, false)) {
            FirebaseMessaging.getInstance().subscribeToTopic("tournament")
            binding.flNotification.let {
                it.setBackgroundResource(R.drawable.button_tournament_gray)
            }
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("tournament")
            binding.flNotification.let {
                it.setBackgroundResource(R.drawable.button_tournament_green)
            }
        }
    }

    /**
     * Builds the adapter once over `tours` and attaches it, giving it the join and open-detail
     * handlers.
     */
    private fun createAdapter() {
        // The empty CoroutineExceptionHandler swallows any exception thrown while the adapter is
        // being built.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            // Checked again inside the coroutine so an adapter that is already attached is never
            // replaced.
            if (binding.rvTournaments.adapter == null) {
                Log.e("Tournament->", "Adapter created")
                recyclerTournamentAdapter = object : RecyclerTournamentAdapter(
                    this@ACTournamentSelection,
                    tours
                ) {
                    override fun onClickedJoin(item: TournamentControllerModel?) {
                        // Join path: the debounce reset is scheduled before the connection check,
                        // so even a tap that only starts a reconnect blocks further taps for 2500
                        // ms.
                        if (!canJoinTournament) return
                        val handler = Handler()
                        handler.postDelayed({ canJoinTournament = true }, 2500)
                        // With a live socket, ACTournament is opened with isConnect=true and the
                        // tap is logged to Firebase and Mixpanel; a missing game mode is sent to
                        // Mixpanel as -1.
                        if (App.getInstance().getTournamentSocket().connected()) {
                            canJoinTournament = false
                            val intent = Intent(this@ACTournamentSelection, ACTournament::class.java)
                            intent.putExtra("isConnect", true)
                            intent.putExtra("properties", item?.properties)
                            startActivityForResult(intent, TOURNAMENT_PAGE)
                            val bundle = Bundle()
                            bundle.putString("click_tournament", "click_tournament")
                            FirebaseAnalytics.getInstance(this@ACTournamentSelection).logEvent("click_tournament", bundle)
                            val properties = JSONObject()
                            val gameMode = item?.properties?.gameMode ?: -1
                            properties.put("game_mode", MixpanelManager.gameModeToString(gameMode))
                            MixpanelManager.getInstance().track("Tournament Joined", properties)
                        } else {
                            // While a reconnect is already in progress, the tap only shows loading
                            // and a "connecting" toast.
                            if (isConnecting) {
                                onShowLoading()
                                BaseActivity.showToast(this@ACTournamentSelection, getString(R.string.connecting), 2)
                                return
                            }
                            onShowLoading()
                            // The internet check runs on the background executor with 5000 passed
                            // in, and its result is handled back on the UI thread.
                            App.getBackgroundExecutor().execute {
                                val isConnected = Utils.internetConnectionAvailable(5000)
                                runOnUiThread {
                                    // Skips the result if the activity started finishing while the
                                    // check was running.
                                    if (isFinishing) return@runOnUiThread
                                    if (isConnected) {
                                        // Connecting only starts the socket; the ConnectResponse
                                        // subscriber then sends the list request again, and the
                                        // user has to tap join again.
                                        App.getInstance().getTournamentSocket().connect()
                                    } else {
                                        onHideLoading()
                                        BaseActivity.showToast(this@ACTournamentSelection, getString(R.string.checkConnection), 1)
                                    }
                                }
                            }
                        }
                    }

                    // Opens the tournament details with isConnect=false, using the same 2500 ms
                    // debounce and the same analytics events as a join.
                    override fun onItemClicked(item: TournamentControllerModel?) {
                        if (!canJoinTournament) return
                        canJoinTournament = false
                        val handler = Handler()
                        handler.postDelayed({ canJoinTournament = true }, 2500)
                        val intent = Intent(this@ACTournamentSelection, ACTournament::class.java)
                        intent.putExtra("isConnect", false)
                        intent.putExtra("properties", item?.properties)
                        startActivityForResult(intent, TOURNAMENT_PAGE)
                        val bundle = Bundle()
                        bundle.putString("click_tournament", "click_tournament")
                        FirebaseAnalytics.getInstance(this@ACTournamentSelection).logEvent("click_tournament", bundle)
                        val properties = JSONObject()
                        val gameMode = item?.properties?.gameMode ?: -1
                        properties.put("game_mode", MixpanelManager.gameModeToString(gameMode))
                        MixpanelManager.getInstance().track("Tournament Joined", properties)
                    }
                }
                binding.rvTournaments.let {
                    it.adapter = recyclerTournamentAdapter
                }
                // The ad slot is only added once the list has at least one row.
                recyclerTournamentAdapter?.let {
                    if (it.itemCount > 0) {
                        it.addAMaxNativeAd()
                    }
                }
            }
        }
    }

    /**
     * Throttles list refreshes so that frequent socket pushes do not rebuild the whole
     * RecyclerView each time.
     */
    private fun notifyAdapter() {
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            // Asks for the ad slot again on every update, but only when the adapter has rows.
            recyclerTournamentAdapter!!.let {
                if (it.itemCount > 0) {
                    it.addAMaxNativeAd()
                }
            }
            // A full refresh runs at most once per 10 s. Turning off item animations, stopping
            // scrolling and clearing the recycled pool first avoids reusing stale row views after
            // notifyDataSetChanged.
            if (isCanNotifyAll) {
                isCanNotifyAll = false
                isCanNotifyWaiting = false
                tournamentHandler?.postDelayed(notifyWaitingRunnable, 300)
                tournamentHandler?.postDelayed(notifyAllRunnable, 10000)
                binding.rvTournaments.setItemAnimator(null)
                binding.rvTournaments.stopScroll()
                binding.rvTournaments.recycledViewPool.clear()
                Log.e("Tournament->", "isCanNotifyAll adapter notifyDataSetChanged()")
                binding.rvTournaments.adapter?.notifyDataSetChanged()
            } else if (isCanNotifyWaiting) {
                isCanNotifyWaiting = false
                var countOfWaiting = 0
                // Example: 3 waiting tournaments refresh positions 0, 1 and 2. An update that
                // arrives while both flags are false still changes `tours`, but no notify call is
                // made for it.
                for (i in tours.indices) {
                    if (tours[i].properties?.state == WAITING) {
                        countOfWaiting++
                    }
                }
                Log.e("Tournament->", "notifyItemChanged()")
                for (i in 0 until countOfWaiting) {
                    binding.rvTournaments.adapter?.notifyItemChanged(i)
                }
                tournamentHandler?.postDelayed(notifyWaitingRunnable, 300)
            }
        }
    }

    /**
     * Pending throttle runnables are removed before the handler is set to null, so none of them
     * runs after the activity is destroyed.
     */
    override fun onDestroy() {
        tournamentHandler?.removeCallbacks(notifyAllRunnable)
        tournamentHandler?.removeCallbacks(notifyWaitingRunnable)
        tournamentHandler = null
        val t = TournamentModel()
        t.tag = TournamentTag.TOURNAMENTS_LEAVE.tag
        // Sends the leave tag again and then closes the tournament socket itself, unlike onPause,
        // which only removes the listener.
        emitTournament(Method.CONNECT_TO_TOURNAMENT, t)
        disableSockets()
        App.getInstance().closeTournamentSocket()

        // Detaches the ad view from the adapter before the loader that produced it is destroyed.
        recyclerTournamentAdapter?.let {
            it.setMaxNativeAdView(null)
        }

        nativeAdLoader.destroy()
        super.onDestroy()
    }

    /**
     * Removes only this screen's CONNECT_TO_TOURNAMENT listener and leaves any other listeners on
     * the socket in place.
     */
    private fun disableSockets() {
        App.getInstance().getTournamentSocket().off(Method.CONNECT_TO_TOURNAMENT.action, onTournamentListener)
    }

    /**
     * After the tournament socket connects, the list request is sent again, so the screen refills
     * after a reconnect started from a join tap.
     */
    @Subscribe
    fun onEventReceived(event: ConnectResponse) {
        if (event.isTournament) {
            isConnecting = false
            onShowLoading()
            val t = TournamentModel()
            t.tag = TournamentTag.TOURNAMENTS.tag
            emitTournament(Method.CONNECT_TO_TOURNAMENT, t)
        }
    }

    /**
     * A tournament disconnect only hides loading; the list keeps its last contents.
     */
    @Subscribe
    fun onEventReceived(event: DisconnectResponse) {
        if (event.isTournament) {
            App.infoLog(TAG, "DisconnectResponse")
            onHideLoading()
        }
    }

    /**
     * Marks a reconnect as in progress, so join taps show the connecting toast instead of starting
     * another connection.
     */
    @Subscribe
    fun onEventReceived(event: ConnectingResponse) {
        if (event.isTournament) {
            App.infoLog(TAG, "ConnectingResponse")
            FirebaseCrashlytics.getInstance().log("ConnectingResponse")
            isConnecting = true
            onHideLoading()
        }
    }

    /**
     * A connection error clears the in-progress flag, so the next join tap can try connecting
     * again.
     */
    @Subscribe
    fun onEventReceived(event: ConnectionErrorResponse) {
        if (event.isTournament) {
            App.infoLog(TAG, "ConnectionErrorResponse")
            isConnecting = false
            onHideLoading()
        }
    }

    /**
     * Loads a native ad into the "medium_template_1" view when AdPreferences allows ads; otherwise
     * nothing is loaded and the list has no ad.
     */
    fun requestMaxNativeAd() {
        if (!AdPreferences.shouldShowAd(this)) {
            return
        }
        App.infoLog(TAG, "requestMaxNativeAd")
        try {
            // The listener is set again on every call, so the one from the most recent call
            // handles the result.
            nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    try {
                        App.infoLog(TAG, "onNativeAdLoaded")
                        // The previously loaded ad is destroyed before the new one is kept, so
                        // only one loaded ad is held at a time.
                        if (nativeAd != null) {
                            nativeAdLoader.destroy(nativeAd)
                        }
                        nativeAd = ad
                        recyclerTournamentAdapter?.let {
                            it.setMaxNativeAdView(nativeAdView)
                            App.infoLog(TAG, "recyclerTournamentAdapter itemcount=${it.itemCount}")
                            // With an adapter that has rows and a non-null view, the ad is
                            // inserted and the whole list is rebuilt, using the same view-pool
                            // reset as notifyAdapter.
                            if (nativeAdView != null) {
                                if (it.itemCount > 0) {
                                    it.addAMaxNativeAd()
                                    binding.rvTournaments.setItemAnimator(null)
                                    binding.rvTournaments.stopScroll()
                                    binding.rvTournaments.recycledViewPool.clear()
                                    it.notifyDataSetChanged()
                                    App.infoLog(TAG, "recyclerTournamentAdapter notifyDataSetChanged")
                                    return
                                }
                            }
                            if (nativeAdView == null) {
                                App.infoLog(TAG, "nativeAdView null")
                            }
                        } ?: run {
                            App.infoLog(TAG, "recyclerTournamentAdapter null")
                            val handler = Handler()
                            handler.postDelayed({
                                recyclerTournamentAdapter?.let {
                                    it.setMaxNativeAdView(nativeAdView)
                                    if (nativeAdView != null) {
                                        if (it.itemCount > 0) {
                                            it.addAMaxNativeAd()
                                            binding.rvTournaments.setItemAnimator(null)
                                            binding.rvTournaments.stopScroll()
                                            binding.rvTournaments.recycledViewPool.clear()
                                            it.notifyDataSetChanged()
                                            App.infoLog(TAG, "recyclerTournamentAdapter notifyDataSetChanged")
                                        }
                                    }
                                }
                            }, 500)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A failed load is only logged; no retry is scheduled here, so the next attempt
                // happens on the next onActivityResult.
                override fun onNativeAdLoadFailed(s: String, maxError: MaxError) {
                    App.infoLog(TAG, "onNativeAdLoadFailed")
                    if (maxError.message != null) {
                        App.infoLog(TAG, maxError.message)
                    }
                }

                override fun onNativeAdClicked(ad: MaxAd) {}
            })
            // A new template view is created for every request and passed to loadAd.
            var nativeAdView = MaxNativeAdView("medium_template_1", this)
            nativeAdLoader.loadAd(nativeAdView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
