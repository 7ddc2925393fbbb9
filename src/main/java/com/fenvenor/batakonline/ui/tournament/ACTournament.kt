/*
 * Runs one tournament's lobby screen: a live player list grouped by status, a chat, round and
 * prize info, and a podium once the tournament ends, plus an exit ad when the screen closes.
 * Server events arrive on the app's tournament socket as gzip-compressed JSON. Each listener
 * decompresses and parses the payload on the UI thread, ignores tournament payloads whose id
 * differs from the current properties, updates connectedUsers, and then rebuilds the grouped
 * display list and the header texts. Outgoing requests go through emitTournament with a tag and
 * the tournament id, and a successful room-join response opens the game screen. Listeners are
 * attached in onCreate and detached in disableSockets, and the chat listener is also detached
 * while the screen is paused.
 */
package com.fenvenor.batakonline.ui.tournament

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.fenvenor.batakonline.R
import com.fenvenor.batakonline.adapter.RecyclerTournamentMessagesAdapter
import com.fenvenor.batakonline.adapter.RecyclerTournamentUserAdapter
import com.fenvenor.batakonline.application.App
import com.fenvenor.batakonline.application.BaseActivity
import com.fenvenor.batakonline.databinding.AcTournamentBinding
import com.fenvenor.batakonline.dialog.DGAlert
import com.fenvenor.batakonline.network.Method
import com.fenvenor.batakonline.network.model.BaseUserModel
import com.fenvenor.batakonline.network.model.GameMode
import com.fenvenor.batakonline.network.model.TournamentMessageModel
import com.fenvenor.batakonline.network.model.TournamentModel
import com.fenvenor.batakonline.network.model.TournamentPropertiesModel
import com.fenvenor.batakonline.network.model.UserModel
import com.fenvenor.batakonline.network.request.GetUserDetailRequest
import com.fenvenor.batakonline.network.response.ConnectResponse
import com.fenvenor.batakonline.network.response.DisconnectResponse
import com.fenvenor.batakonline.network.response.ErrorResponse
import com.fenvenor.batakonline.network.response.GetUserDetailResponse
import com.fenvenor.batakonline.network.response.JoinRoomResponse
import com.fenvenor.batakonline.network.response.StatusCodes
import com.fenvenor.batakonline.network.response.TournamentMessageResponse
import com.fenvenor.batakonline.network.response.TournamentResponse
import com.fenvenor.batakonline.ui.game.ACGame
import com.fenvenor.batakonline.ui.subscription.ACSubscription
import com.fenvenor.batakonline.util.AdPreferences
import com.fenvenor.batakonline.util.ByteUtils
import com.fenvenor.batakonline.util.Event
import com.fenvenor.batakonline.util.ImageUtil
import com.fenvenor.batakonline.util.NotificationType
import com.fenvenor.batakonline.util.Preferences
import com.fenvenor.batakonline.util.ProgressBarAnimation
import com.fenvenor.batakonline.util.RatingManager
import com.fenvenor.batakonline.util.SubscriptionManager
import com.fenvenor.batakonline.util.TournamentTag
import com.fenvenor.batakonline.util.Utils
import com.fenvenor.batakonline.util.extensions.equal
import com.fenvenor.batakonline.util.view.NotificationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonSyntaxException
import com.squareup.otto.Subscribe

import io.socket.emitter.Emitter

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class ACTournament : BaseActivity() {

    /**
     * Request code used when the room-join listener launches the game screen with
     * startActivityForResult.
     */
    private val GAME_PAGE = 9002
    // Launcher request code for the tournament exit-ad Subscription paywall gate.
    private val REQUEST_PAYWALL_TOURNAMENT = 9003
    /**
     * Values compared with properties.state. They pick the info text, decide whether header rows
     * are added to the player list, and steer the back-button flow.
     */
    private val WAITING = 0
    private val STARTED = 1
    private val FINISHED = 2

    /**
     * Bound in onCreate to the first child of the window's content view, which is the layout
     * returned by getLayoutId.
     */
    internal lateinit var binding: AcTournamentBinding
    private var properties: TournamentPropertiesModel? = null
    /**
     * Roster as the server reports it. USERS and new-tour payloads replace it whole, while
     * CONNECT, LEAVE and UPDATED edit it in place. Every status check for the current user reads
     * this list.
     */
    private var connectedUsers: ArrayList<BaseUserModel> = ArrayList()
    /**
     * Display list owned by the user adapter. notifyAdapter clears and refills this same instance
     * with section header rows, so the adapter only needs notifying and is never recreated.
     */
    private var users: ArrayList<BaseUserModel> = ArrayList()
    /**
     * Chat history backing the message adapter. It only grows, by one entry for each received chat
     * message.
     */
    private var messages: ArrayList<TournamentMessageModel> = ArrayList()
    /**
     * Blocklist of whole messages read from the bundled asset. It stays empty if the asset cannot
     * be read, and then no message is blocked.
     */
    private val mSwearWords: ArrayList<String> = ArrayList()
    private var isConnect: Boolean = true

    /**
     * Exit ads. The interstitial is always created, but the rewarded ad only when the rewarded
     * chance is above zero, so the rewarded field can stay null.
     */
    private var maxExitInterstitialAd: MaxInterstitialAd? = null
    private var maxExitRewardedAd: MaxRewardedAd? = null
    /**
     * Consecutive load failures for each ad. These counts set the retry backoff and go back to 0
     * on a successful load.
     */
    private var retryAttempt = 0
    private var rewardedRetryAttempt = 0

    /**
     * Number of blocked send attempts in this screen. The first gives a warning, and the second
     * also disables the chat input.
     */
    private var badWordsCount: Int = 0
    private var adapterMessages: RecyclerTournamentMessagesAdapter? = null
    private var userAdapter: RecyclerTournamentUserAdapter? = null

    override fun getLayoutId(): Int = R.layout.ac_tournament

    /**
     * Handles the start of a new round: refreshes properties and the roster, plays a full-screen
     * animation for a player who is still in, and updates the info line.
     */
    private val onTournamentNewTourListener = Emitter.Listener {
        runOnUiThread {
            try {
                // Only logs the payload size. An IOException while measuring it is swallowed so
                // that handling continues.
                App.errorLog("SIZE", "onTournamentNewTourListener " + ByteUtils.sizeOf(it[0].toString()) + " byte")
            } catch (e: IOException) {
                e.printStackTrace()
            }
            App.infoLog(TAG, "onTournamentNewTourListener")
            // A parse failure gives null. Nothing is updated, but the user lookup and the text
            // updates below still run against the current roster.
            val response = try {
                App.getInstance().getGson().fromJson(ByteUtils.getDecompressedGzipString(it[0].toString(),null), TournamentResponse::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
            response?.let {
                it.properties?.let {
                    // A payload for another tournament ends the whole handler, so no animation or
                    // text change happens for it.
                    if (!TextUtils.equals(it.tournamentId, properties?.tournamentId)) {
                        return@runOnUiThread
                    }
                    properties = it
                }

                // The roster is replaced and the list rebuilt before the lookup below, so the
                // check reads this round's data.
                it.connectedUsers?.let {
                    connectedUsers = it
                    notifyAdapter()
                }
            }
            var isUser = connectedUsers.find {
                TextUtils.equals(it.userId, App.getInstance().userId_2)
            }
            if (isUser != null ) {
                // Only a player who is still in the tournament gets the round-start overlay.
                // Eliminated players fall through to the text change alone.
                if (isUser.isTournamentGameOver == false) {
                    val gameOverUser = ArrayList<BaseUserModel>()
                    for (item in connectedUsers) {
                        if (item.isTournamentGameOver) {
                            gameOverUser.add(item)
                        }
                    }
                    // The dimming layer and the animation stay visible until the listener below
                    // hides both when the animation ends.
                    binding.viLayer.visibility = View.VISIBLE
                    binding.animView.visibility = View.VISIBLE
                    binding.animView.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            App.infoLog(TAG, "onAnimationEnd")
                            binding.viLayer.visibility = View.GONE
                            binding.animView.visibility = View.GONE
                        }
                    })
                    App.infoLog(TAG, "onTournamentNewTourListener playAnimation")
                    // If nobody is out yet, the animation plays at once. If some players are
                    // already out, it starts 3000 ms later.
                    if (gameOverUser.size == 0) {
                        binding.animView.playAnimation()
                    } else {
                        Handler().postDelayed({
                            binding.animView.playAnimation()
                        }, 3000)
                    }
                }
                // For a player in the roster, the info line shows the round-start text with a
                // pulse. Anyone else gets the state-based text from setInformation.
                binding.tvInfo.text = this@ACTournament.getString(R.string.tournament_state_tournament_start)
                binding.tvInfo.animate().scaleX(1.2F).scaleY(1.2F).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(500).setStartDelay(400)
                binding.tvInfo.animate().scaleX(1f).scaleY(1f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(500).setStartDelay(900)
            } else {
                setInformation()
            }
            controlConnectedState()
        }
    }

    /**
     * Appends incoming chat messages to the chat list and scrolls to the newest one. Unlike the
     * other listeners, it returns early on a parse failure.
     */
    private val onTournamentMessageListener = Emitter.Listener{
        runOnUiThread {
            App.infoLog(TAG, "onTournamentMessageListener")
            val response = try {
                App.getInstance().getGson().fromJson(ByteUtils.getDecompressedGzipString(it[0].toString(),null), TournamentMessageResponse::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                return@runOnUiThread
            }
            response?.let {
                // A status code of 1 turns the message into a toast, and nothing is added to the
                // chat. A payload without message text is ignored.
                if (it.statusCode == 1) {
                    showToast(this, it.message, 1)
                } else {
                    it.message?.let { message ->
                        val messageModel = TournamentMessageModel()
                        messageModel.user = it.user
                        messageModel.message = message
                        messages.add(messageModel)
                        adapterMessages?.notifyDataSetChanged()
                        adapterMessages?.let {
                            // Scrolls to the last row. itemCount already includes the message just
                            // added.
                            binding.rvChat.smoothScrollToPosition(it.itemCount - 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Main tournament event handler. It hides the loading indicator, handles a
     * tournament-not-found tag with a dialog, and otherwise applies the tagged roster change. It
     * then refreshes the counters, the description and the list.
     */
    private val onTournamentListener = Emitter.Listener {
        runOnUiThread {
            try {
                App.errorLog("SIZE", "onTournamentListener2 " + ByteUtils.sizeOf(it[0].toString()) + " byte")
            } catch (e: IOException) {
                e.printStackTrace()
            }
            App.infoLog(TAG, "onTournamentListener")
            val response = try {
                App.getInstance().getGson().fromJson(ByteUtils.getDecompressedGzipString(it[0].toString(),null), TournamentResponse::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
            // The loading indicator is hidden even when parsing failed, because any reply ends the
            // wait started by a request.
            onHideLoading()
            response?.let {
                if (TextUtils.equals(it.tag, TournamentTag.TAG_TOURNAMENT_NOT_FOUND.tag)) {
                    // A deleted tournament gets a single-button alert, and confirming it runs the
                    // normal back flow.
                    DGAlert(
                        this,
                        getString(R.string.warning),
                        getString(R.string.tournament_delete),
                        {
                            onBackPressed()
                        },
                        getString(R.string.ok)
                    ).show()
                } else {
                    it.properties?.let {
                        // The same id guard as the new-round handler applies. A payload without
                        // properties passes and keeps the current properties.
                        if (!TextUtils.equals(it.tournamentId, properties?.tournamentId)) {
                            return@runOnUiThread
                        }
                        properties = it
                    }
                    when {
                        // USERS replaces the roster with the server's full list. This is the reply
                        // to the request sent in onCreate and after a reconnect.
                        equal(TournamentTag.USERS, it.tag) -> {
                            it.connectedUsers?.let {
                                connectedUsers = it
                            }
                        }
                        equal(TournamentTag.CONNECT, it.tag) -> {
                            it.user?.let {
                                // CONNECT adds the user only if no entry has the same userId, so
                                // repeated connect events do not duplicate rows.
                                if (connectedUsers.find { filter -> TextUtils.equals(filter.userId, it.userId) } == null) {
                                    connectedUsers.add(it)
                                }
                            }
                        }
                        equal(TournamentTag.LEAVE, it.tag) -> {
                            it.user?.let {
                                // LEAVE removes every entry with the leaving userId, not just the
                                // first one.
                                val listIterator = connectedUsers.listIterator()
                                while (listIterator.hasNext()) {
                                    val user = listIterator.next()
                                    if (user.userId == it.userId) {
                                        listIterator.remove()
                                    }
                                }
                            }
                        }
                        equal(TournamentTag.UPDATED, it.tag) -> {
                            it.users?.let {
                                // For each updated user, the whole roster is walked and an entry
                                // with the same userId is overwritten. Other entries are set back
                                // to themselves, so order and size stay the same. The cost is
                                // updates times roster size.
                                for (user in it ) {
                                    var listIterator = connectedUsers.listIterator()
                                    while (listIterator.hasNext()) {
                                        var sUser = listIterator.next()
                                        if (TextUtils.equals(user.userId, sUser.userId)) {
                                            sUser = user
                                        }
                                        listIterator.set(sUser)
                                    }
                                }
                            }
                        }
                        equal(TournamentTag.FINISH, it.tag) -> {
                            // FINISH detaches all socket listeners, refreshes the profile after a
                            // second, hides the lobby sections and shows the winner layout with
                            // the prize points for places one to three.
                            disableSockets()
                            updateUserDetails()
                            binding.rlFirst.visibility = View.GONE
                            binding.rlSecond.visibility = View.GONE
                            binding.rlThird.visibility = View.GONE
                            binding.rlNewTournament.visibility = View.VISIBLE
                            binding.rvUser.visibility = View.GONE
                            binding.flChat.visibility = View.GONE
                            binding.layoutWinner.root.visibility = View.VISIBLE
                            binding.layoutWinner.tvFirstWinner.text = properties?.points?.get(0).toString()
                            binding.layoutWinner.tvSecondWinner.text = properties?.points?.get(1).toString()
                            binding.layoutWinner.tvThirdWinner.text = properties?.points?.get(2).toString()
                            // The podium is filled only when the payload lists at least three
                            // users. If the first of them is the current user, the rating flow
                            // opens 3 seconds later.
                            if (it.users?.size ?: 0 > 2) {
                                setWinnerUser(it.users!!)
                                val myUserId = App.getInstance().userId_2
                                if (it.users!!.isNotEmpty() && TextUtils.equals(it.users!!.get(0).userId, myUserId)) {
                                    Handler().postDelayed({
                                        RatingManager.showRatingFlow(this, RatingManager.Trigger.TOURNAMENT_WIN)
                                    }, 3000)
                                }
                            }
                        }
                    }
                    // Runs for every tag other than not-found, including unrecognised tags, so
                    // counters, texts and the list always reflect the latest properties.
                    setProperties()
                    notifyAdapter()
                    controlConnectedState()
                }
            }
        }
    }

    /**
     * Shows server errors. Any parse exception leaves the response null. Only
     * ERROR_TOURNAMENT_JOIN reaches the user, as a toast, and other codes are only logged.
     */
    private val onErrorListener = Emitter.Listener {
        runOnUiThread {
            App.infoLog(TAG, "ErrorResponse")
            var response: ErrorResponse? = null
            try {
                response = App.getInstance().getGson().fromJson(
                    ByteUtils.getDecompressedGzipString(it[0].toString(),null),
                    ErrorResponse::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            onHideLoading()
            response?.let {
                App.errorLog(TAG, "ErrorResponse " + it.statusCode)
                when(it.statusCode) {
                    StatusCodes.ERROR_TOURNAMENT_JOIN -> {
                        showToast(this, it.statusMessage, 1)
                    }
                }
            }
        }
    }

    /**
     * Guard against opening the game screen twice. It turns false when a game is launched, and the
     * reset posted in the join listener turns it back on.
     */
    private var canJoinRoom = true

    private val onJoinRoomListener = Emitter.Listener{
        runOnUiThread {
            App.infoLog(TAG, "JoinRoomResponse")
            val response = try {
                App.getInstance().getGson().fromJson(ByteUtils.getDecompressedGzipString(it[0].toString(),null), JoinRoomResponse::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
            // The check comes after parsing, so a response that arrives while the guard is false
            // is dropped without a toast.
            if (canJoinRoom.not())
                return@runOnUiThread

            // Each accepted response schedules the reset one second later, so a second room
            // response arriving within about a second of a launch is ignored.
            Handler().postDelayed({
                canJoinRoom = true
            }, 1000)
            if (response != null && response.room != null && response.statusCode == StatusCodes.SUCCESS) {
                val room = response.room
                var me: BaseUserModel? = null
                // Finds the current user's seat in the room by userId. Without a seat, the launch
                // is skipped and the join-error toast is shown.
                for (i in 0 until response.room!!.users.size) {
                    if (App.getInstance().userId_2 == response.room!!.users[i].userId) {
                        me = response.room!!.users[i]
                        break
                    }
                }
                me?.let { mUser ->
                    room?.let {
                        canJoinRoom = false
                        App.infoLog(
                            TAG, "JoinRoomResponse " + mUser.name + " " + mUser.userId + " " + mUser.turn
                        )
                        FirebaseCrashlytics.getInstance().log(
                            "ACTournament Join " + mUser.name + " " + mUser.userId + " " +
                                mUser.turn + " " + room.roomToken
                        )
                        // The game screen receives the room, the user's seat, name and turn, the
                        // tournament flag and the tournament id.
                        val game = Intent(this, ACGame::class.java)
                        game.putExtra("room", room)
                        game.putExtra("name", mUser.name)
                        game.putExtra("turn", mUser.turn)
                        game.putExtra("me", mUser)
                        game.putExtra("isTournament", true)
                        game.putExtra("come", 5)
                        game.putExtra("tournamentId", properties?.tournamentId)
                        startActivityForResult(game, GAME_PAGE)
                        onHideLoading()
                        return@runOnUiThread
                    }
                }
            }
            // Reached when parsing failed, the status was not SUCCESS, the room was missing or the
            // user had no seat. Each of these ends with a join-error toast.
            onHideLoading()

            showToast(this, getString(R.string.roomJoinError), 1)
        }
    }

    /**
     * Reads the tournament properties, attaches the socket listeners, sends the join and roster
     * requests, and wires the chat, complaint hint and banner controls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =  AcTournamentBinding.bind( window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        initializeAds()

        // Missing or wrongly typed properties close the screen before any socket listener is
        // attached.
        properties = intent.getSerializableExtra("properties") as? TournamentPropertiesModel
        if (properties == null) {
            finish()
            return
        }

        // The chat warning banner starts 100 dp above its place. It slides in later in this
        // method.
        binding.flChatWarning.setTranslationY(-Utils.dp2px(resources, 100f))

        // The listeners are attached before the requests below are emitted, so their replies have
        // a handler when they arrive.
        App.getInstance().tournamentSocket.on(Method.ERROR_STATE.action, onErrorListener)
        App.getInstance().tournamentSocket.on(Method.CONNECT_TO_ROOM.action, onJoinRoomListener)
        App.getInstance().tournamentSocket.on(Method.CONNECT_TO_TOURNAMENT.action, onTournamentListener)
        App.getInstance().tournamentSocket.on(Method.TOURNAMENT_MESSAGE.action, onTournamentMessageListener)
        App.getInstance().tournamentSocket.on(Method.TOURNAMENT_NEW_TOUR.action, onTournamentNewTourListener)
        FirebaseCrashlytics.getInstance().log("ACTournament onCreate tournamentSocket listeners on")

        binding.rvUser.layoutManager = LinearLayoutManager(this)
        binding.rvChat.layoutManager = LinearLayoutManager(this)

        adapterMessages = ACTournamentMessagesAdapter(this, messages)
        binding.rvChat.adapter = adapterMessages

        // The loading indicator stays up until a tournament, error or join response hides it.
        onShowLoading()

        // With the isConnect extra, the user joins the tournament with a CONNECT request carrying
        // their profile. Both paths then ask for the full roster with USERS.
        if (intent.getBooleanExtra("isConnect", false)) {
            isConnect = true
            val model = TournamentModel()
            model.setUserWithModify(App.getInstance().user_2)
            model.tag = TournamentTag.CONNECT.tag
            model.tournamentId = properties?.tournamentId
            emitTournament(Method.CONNECT_TO_TOURNAMENT, model)
        } else {
            isConnect = false
        }

        val model = TournamentModel()
        model.tag = TournamentTag.USERS.tag
        model.tournamentId = properties?.tournamentId
        emitTournament(Method.CONNECT_TO_TOURNAMENT, model)

        binding.btnSend.setOnClickListener {
            if (!TextUtils.isEmpty(binding.etMessage.text)) {
                // The whole message text is compared with the list, so a listed word inside a
                // longer message is not caught.
                if (mSwearWords.contains(binding.etMessage.text.toString())) {
                    // Pre-increment: on the first hit the count becomes 1 and the first warning is
                    // shown. On the second hit it becomes 2, input is disabled and the second
                    // warning is shown.
                    val s = if (++badWordsCount == 1) {
                        getString(R.string.badWordFirstWarning)
                    } else {
                        setEditTextEnable(false)
                        getString(R.string.badWordSecondWarning)
                    }

                    val alert = DGAlert(
                        this@ACTournament,
                        getString(R.string.warning),
                        s,
                        {  },
                        getString(R.string.ok)
                    )
                    // The alert is shown inside a try so that a failure to display it does not
                    // crash the send click.
                    try {
                        alert.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // The sent text is not added to the local chat here. The chat list only grows
                    // through onTournamentMessageListener.
                    val messageModel = TournamentMessageModel()
                    messageModel.setUserWithModify(App.getInstance().user_2)
                    messageModel.message = binding.etMessage.text.toString()
                    messageModel.tournamentId = properties?.tournamentId
                    emitTournament(Method.TOURNAMENT_MESSAGE, messageModel)
                    binding.etMessage.setText("")
                }

            }
        }
        // The listeners are detached before the back flow, so no further events reach this screen
        // while it closes.
        binding.btnHome.setOnClickListener{
            disableSockets()
            onBackPressed()
        }

        // The blocklist is read on the main thread after the chat list's first layout pass, so it
        // is not ready during the very first frame.
        binding.rvChat.post{
            loadBadWords()
        }

        // A blocked user sees a hint with the remaining block days, and both the input and the
        // send button are disabled.
        if (App.getInstance().user_2 != null && App.getInstance().user_2.isMessageBlocked) {
            binding.etMessage.hint = getString(R.string.chat_disable_bad_words_message, App.getInstance().user_2.remainingBlockDay)
            binding.etMessage.isEnabled = false
            binding.btnSend.isEnabled = false
            binding.btnSend.setBackgroundResource(R.drawable.button_tournament_gray)
        }

        // A stored flag hides the complaint hint for good. In the dialog, the first action stores
        // that flag, and the close action hides the hint only for this visit.
        if (Preferences.getBoolean(Preferences.Keys.COMPLAIN_WARNING_TOURNAMENT, false)) {
            binding.warningView.visibility = View.GONE
            binding.warningView.cancelAnimation()
        }
        binding.warningView.setOnClickListener {
            DGAlert(
                this,
                getString(R.string.complain_title),
                getString(R.string.complain_description),
                {
                    binding.warningView.visibility = View.GONE
                    binding.warningView.cancelAnimation()
                    Preferences.setBoolean(Preferences.Keys.COMPLAIN_WARNING_TOURNAMENT, true)
                },
                getString(R.string.dont_show_again),
                {
                    binding.warningView.visibility = View.GONE
                    binding.warningView.cancelAnimation()
                },
                getString(R.string.close)
            ).show()
        }

        // The banner slides into place after 1 second. Tapping it slides it up by its own height.
        binding.flChatWarning.animate().translationY(0f).setStartDelay(1000).setDuration(400).start()
        binding.flChatWarning.setOnClickListener {
            binding.flChatWarning.animate().translationY(-binding.flChatWarning.height.toFloat()).setDuration(200).start()
        }
    }

    /**
     * If the chat listener is missing after a pause, it is attached again. Texts are then
     * refreshed from the roster kept while paused.
     */
    override fun onResume() {
        super.onResume()
        if (App.getInstance().tournamentSocket.hasListeners(Method.TOURNAMENT_MESSAGE.action).not()) {
            App.getInstance().tournamentSocket.on(Method.TOURNAMENT_MESSAGE.action, onTournamentMessageListener)
        }

        setInformation()
        controlConnectedState()
    }

    /**
     * Chat events are not received while the screen is paused. Other tournament events still
     * update the screen.
     */
    override fun onPause() {
        super.onPause()
        App.getInstance().tournamentSocket.off(Method.TOURNAMENT_MESSAGE.action, onTournamentMessageListener)
    }

    /**
     * Reads the blocklist asset one line per entry, with each line kept as is. On any read error
     * the list keeps whatever lines were read so far.
     */
    private fun loadBadWords() {
        try {
            assets?.apply {
                val inputStream = this.open("badwords.txt")
                val reader = BufferedReader(InputStreamReader(inputStream))
                var line: String? = reader.readLine()
                while (line != null) {
                    mSwearWords.add(line)
                    line = reader.readLine()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called with false on the second blocked send. It leaves the message field unfocusable and
     * disabled with the block hint shown, and the send button disabled and gray.
     */
    private fun setEditTextEnable(enable: Boolean) {
        if (enable && badWordsCount < 2) {
            binding.etMessage.isEnabled = true
        } else {
            binding.etMessage.setHint(R.string.chat_disable_bad_words_message)
            binding.etMessage.isEnabled = false
        }
        binding.btnSend.isEnabled = false
        binding.btnSend.isClickable = false
        binding.btnSend.setTextColor(resources.getColor(R.color.gray))
        binding.etMessage.isFocusable = false
        binding.etMessage.isEnabled = false
    }

    private fun controlConnectedState() {
    }

    /**
     * The current user counts as connected when any roster entry has their userId.
     */
    private fun isConnectedTournament(): Boolean {
        val user = connectedUsers.find { it.userId == App.getInstance().userId_2 }
        return user != null
    }

    /**
     * True only if the current user is in the roster and is marked out of the tournament.
     */
    private fun isUserGameOver(): Boolean {
        val user = connectedUsers.find { it.userId == App.getInstance().userId_2 }
        return user != null && user.isTournamentGameOver
    }

    /**
     * Listeners are detached again here so that a screen closed without the home button stops
     * receiving socket events. The interstitial is destroyed, and the rewarded reference is
     * dropped.
     */
    override fun onDestroy() {
        disableSockets()
        maxExitInterstitialAd?.destroy()
        maxExitRewardedAd = null
        super.onDestroy()
    }

    /**
     * Tells the server the user left the tournament screens before finishing. The exit ad is then
     * attempted while the app is below 10 ads.
     */
    override fun finish() {
        val model = TournamentModel()
        model.tag = TournamentTag.USER_LEAVED_TOURNAMENTS.tag
        model.tournamentId = properties?.tournamentId
        emitTournament(Method.CONNECT_TO_TOURNAMENT, model)
        super.finish()
        if (App.getInstance().adCount < 10) {
            showMaxExitAd()
        }
    }

    private fun disableSockets() {
        App.getInstance().tournamentSocket.off(Method.ERROR_STATE.action, onErrorListener)
        App.getInstance().tournamentSocket.off(Method.CONNECT_TO_ROOM.action, onJoinRoomListener)
        App.getInstance().tournamentSocket.off(Method.CONNECT_TO_TOURNAMENT.action, onTournamentListener)
        App.getInstance().tournamentSocket.off(Method.TOURNAMENT_MESSAGE.action, onTournamentMessageListener)
        App.getInstance().tournamentSocket.off(Method.TOURNAMENT_NEW_TOUR.action, onTournamentNewTourListener)
        FirebaseCrashlytics.getInstance().log("ACTournament disableSockets tournamentSocket listeners off")
    }

    /**
     * After one second, requests the current user's details asynchronously. The reply is handled
     * by onResponse, which stores the user.
     */
    private fun updateUserDetails() {
        Handler().postDelayed({
            val request = GetUserDetailRequest()
            request.setAsync(true)
            request.setUser(App.getInstance().user_2)
            enqueue(request)
        }, 1000)
    }

    /**
     * Sets the info line from the tournament state. A player who is out sees the lost text in red.
     * FINISHED and unknown states keep the current text but still get the pulse.
     */
    private fun setInformation() {
        if (properties != null && properties!!.state == WAITING) {
            binding.tvInfo.text = getString(R.string.tournament_state_waiting_for_gamer)
        } else if (properties != null && properties!!.state == STARTED) {
            val user = connectedUsers.find { TextUtils.equals(it.userId, App.getInstance().userId_2) }
            if (user != null) {
                if (user.isTournamentGameOver) {
                    binding.tvInfo.text = getString(R.string.tournament_state_tournament_lost)
                    binding.tvInfo.setTextColor(ContextCompat.getColor(this, R.color.toastRedColor))

                } else {
                    binding.tvInfo.text = getString(R.string.tournament_state_tournament_next_tour)
                }
            } else {
                binding.tvInfo.text = getString(R.string.tournament_state_not_join)
            }
        }
        binding.tvInfo.animate().scaleX(1.2F).scaleY(1.2F).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(500).setStartDelay(400)
        binding.tvInfo.animate().scaleX(1f).scaleY(1f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(500).setStartDelay(900)
    }

    /**
     * Fills the counters, mode, winner rule and prize points from properties, animates the fill
     * progress and then refreshes the info line. It returns at once without properties.
     */
    private fun setProperties() {
        if (this.properties == null) return
        binding.tvTotal.text = properties?.playerCount.toString()
        binding.tvCount.text = connectedUsers.size.toString()
        binding.tvGameCount.text = getString(R.string.game_count, properties?.handCount)
        // Matches the mode by enum ordinal. An unknown value leaves the previous mode text in
        // place.
        when (properties?.gameMode) {
            GameMode.TEKLI.ordinal -> {
                binding.tvGameMode.text = getString(R.string.game_mode_single)
            }
            GameMode.ESLI.ordinal -> {
                binding.tvGameMode.text = getString(R.string.game_mode_pair)
            }
            GameMode.GOMMELI.ordinal -> {
                binding.tvGameMode.text = getString(R.string.game_mode_bogged)
            }
            GameMode.KOZ_MACA.ordinal -> {
                binding.tvGameMode.text = getString(R.string.game_mode_trump)
            }
        }

        // A winnerCount of 1 selects the single-winner text, and any other value, including
        // missing properties, selects the other one.
        if (this.properties != null && this.properties!!.winnerCount == 1) {
            binding.tvTour.text = getString(R.string.tournament_winner_count_1)
        }
        else {
            binding.tvTour.text = getString(R.string.tournament_winner_count_2)
        }
        binding.tvFirstXp.text = properties?.points?.get(0).toString()
        binding.tvFirstXp.visibility = View.VISIBLE
        binding.tvSecondXp.text = properties?.points?.get(1).toString()
        binding.tvSecondXp.visibility = View.VISIBLE
        binding.tvThirdXp.text = properties?.points?.get(2).toString()
        binding.tvThirdXp.visibility = View.VISIBLE

        // The fill percentage uses integer division. For example, 6 connected of 16 players gives
        // 600 / 16 = 37, so the bar animates from its current value to 37.
        val anim = ProgressBarAnimation(
            binding.pbProgress, binding.pbProgress.progress.toFloat(),
            ((connectedUsers.size * 100) / properties!!.playerCount).toFloat()
        )
        anim.duration = 1000
        binding.pbProgress.startAnimation(anim)

        setInformation()
    }

    /**
     * Splits the roster into winners, continuing and eliminated players, sets the round
     * description from how many remain, and rebuilds the display list with a header row before
     * each non-empty group while running.
     */
    private fun notifyAdapter() {
        users.clear()
        val winners = ArrayList<BaseUserModel>()
        val continuing = ArrayList<BaseUserModel>()
        val gameOvers = ArrayList<BaseUserModel>()
        for (item in connectedUsers) {
            when {
                // Being out is checked first, so a user flagged as both out and winner is listed
                // as out.
                item.isTournamentGameOver -> {
                    gameOvers.add(item)
                }
                item.isTournamentWin -> {
                    winners.add(item)
                }
                else -> {
                    continuing.add(item)
                }
            }
        }

        properties?.let {
            try {
                if (it.state == WAITING) {
                    binding.tvDescription.setText(R.string.tournament_state_waiting_for_gamer)
                } else if (it != null && it.gameMode == GameMode.GOMMELI.ordinal) {
                    // In GOMMELI mode, 3 remaining players mean the final and 9 mean the
                    // half-final. Otherwise the round is log base 3 of (roster / remaining × 3).
                    // For example, 27 players with 0 out give 27 / 27 × 3 = 3, so round 1.
                    if (connectedUsers.size - gameOvers.size == 3) {
                        binding.tvDescription.setText(R.string.tournament_desc_final)
                    } else if (connectedUsers.size - gameOvers.size == 9) {
                        binding.tvDescription.setText(R.string.tournament_desc_half_final)
                    } else {
                        // With no one remaining, the integer division throws, and the catch below
                        // shows the default description.
                        binding.tvDescription.text =
                            getString(R.string.tournament_desc_tour_info, (Math.log(((connectedUsers.size / (connectedUsers.size - gameOvers.size)) * 3).toDouble()) / Math.log(3.0)).toInt())
                    }
                } else {
                    // In other modes, 4 remaining players mean the final and 8 mean the
                    // half-final. Otherwise the round uses winnerCount as the base. For example,
                    // 32 players with 16 out and winnerCount 2 give 32 / 16 × 2 = 4, and log₂ 4 =
                    // 2, so round 2.
                    if (connectedUsers.size - gameOvers.size == 4) {
                        binding.tvDescription.setText(R.string.tournament_desc_final)
                    } else if (connectedUsers.size - gameOvers.size == 8) {
                        binding.tvDescription.setText(R.string.tournament_desc_half_final)
                    } else {
                        binding.tvDescription.text =
                            getString(R.string.tournament_desc_tour_info, (Math.log(((connectedUsers.size / (connectedUsers.size - gameOvers.size)) * it!!.winnerCount).toDouble()) / Math.log(it!!.winnerCount.toDouble())).toInt())
                    }
                }
            } catch (e: Exception) {
                binding.tvDescription.setText(R.string.tournament_desc_tour_info_default)
            }
        }

        // Header rows are plain UserModel entries with a title and a colour string, inserted at
        // the front of each group. Winners get a header only while the tournament is running. The
        // other groups are still listed outside that state, just without headers.
        if (properties?.state == STARTED && winners.size > 0) {
            val user = UserModel()
            user.title = "${getString(R.string.tournament_winner)} (${winners.size})"
            user.color = "#10d223"
            winners.add(0, user)
        }
        users.addAll(winners)

        if (continuing.size > 0) {
            if (properties?.state == STARTED) {
                val user = UserModel()
                user.title = "${getString(R.string.tournament_continuing)} (${continuing.size})"
                user.color = "#2cd1ff"
                continuing.add(0, user)
            }
            users.addAll(continuing)
        }

        if (gameOvers.size > 0) {
            if (properties?.state == STARTED) {
                val user = UserModel()
                user.title = "${getString(R.string.tournament_lost)} (${gameOvers.size})"
                user.color = "#d44553"
                gameOvers.add(0, user)
            }
            users.addAll(gameOvers)
        }

        // The adapter is created once around the shared users list. Later calls only notify it
        // about the refilled contents.
        if (userAdapter == null) {
            userAdapter = RecyclerTournamentUserAdapter(this, users)
            binding.rvUser.adapter = userAdapter
        } else {
            userAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Fills the three podium slots from the first three list entries in order. The level badge is
     * set only when a level exists. Any exception is swallowed and leaves the remaining slots
     * unchanged.
     */
    private fun setWinnerUser(users :List<BaseUserModel>){
        try{
            users[0].let {
                if (it.level != null) {
                    binding.layoutWinner.imLevel1.setImageResource(users[0].level!!.levelBadgeResourceId)
                    binding.layoutWinner.tvLevel1.text = users[0].level!!.level.toString()
                }

                ImageUtil.loadProfile(this, users[0], binding.layoutWinner.imProfile1)
                binding.layoutWinner.tvName1.text = users[0].name
                binding.layoutWinner.tvXP1.text =users[0].xp.toString()
            }
            users[1].let {
                if (it.level != null) {
                    binding.layoutWinner.imLevel2.setImageResource(users[1].level!!.levelBadgeResourceId)
                    binding.layoutWinner.tvLevel2.text = users[1].level!!.level.toString()
                }

                ImageUtil.loadProfile(this, users[1], binding.layoutWinner.imProfile2)
                binding.layoutWinner.tvName2.text = users[1].name
                binding.layoutWinner.tvXP2.text =users[1].xp.toString()
            }
            users[2].let {
                if (it.level != null) {
                    binding.layoutWinner.imLevel3.setImageResource(users[2].level!!.levelBadgeResourceId)
                    binding.layoutWinner.tvLevel3.text = users[2].level!!.level.toString()
                }

                ImageUtil.loadProfile(this, users[2], binding.layoutWinner.imProfile3)
                binding.layoutWinner.tvName3.text = users[2].name
                binding.layoutWinner.tvXP3.text =users[2].xp.toString()
            }
        }catch (e: Exception){
        }
    }

    /**
     * A finished tournament or a user who never joined leaves at once. A joined user leaves freely
     * while the tournament is waiting, with a LEAVE request, or after being knocked out, without
     * one. Otherwise the user must confirm, which also sends LEAVE.
     */
    override fun onBackPressed() {
        if (properties?.state == FINISHED) {
            super.onBackPressed()
        }
        else if (isConnectedTournament()) {
            if (properties?.state == WAITING || isUserGameOver()) {
                if (properties?.state == WAITING) {
                    userLeaved()
                }
                super.onBackPressed()
            } else {
                val alert = DGAlert(
                    this,
                    getString(R.string.warning),
                    getString(R.string.tournamentQuitMessage),
                    {
                        userLeaved()
                        super.onBackPressed()
                    },
                    getString(R.string.yes),
                    {
                    },
                    getString(R.string.no)
                )
                try {
                    alert.show()
                } catch (e: Exception) {
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Sends a LEAVE request carrying the current user's profile for this tournament.
     */
    private fun userLeaved() {
        val model = TournamentModel()
        model.setUserWithModify(App.getInstance().user_2)
        model.tag = TournamentTag.LEAVE.tag
        model.tournamentId = properties?.tournamentId
        emitTournament(Method.CONNECT_TO_TOURNAMENT, model)
    }

    /**
     * After the tournament socket reconnects, the user is told the game resumes and the full
     * roster is requested again, since events may have been missed.
     */
    @Subscribe
    fun onEventReceived(event: ConnectResponse) {
        if (event.isTournament) {
            showToast(this, getString(R.string.connectedResume), 0)
            onShowLoading()

            val model = TournamentModel()
            model.tag = TournamentTag.USERS.tag
            model.tournamentId = properties?.tournamentId
            emitTournament(Method.CONNECT_TO_TOURNAMENT, model)
        }
    }

    /**
     * Only tournament-socket disconnects are reported here, with a toast saying it will resume.
     */
    @Subscribe
    fun onEventReceived(event: DisconnectResponse) {
        if (event.isTournament) {
            showToast(this, getString(R.string.connectedWillResume), 1)
        }
    }

    /**
     * Stores the refreshed user from the details request started by updateUserDetails.
     */
    @Subscribe
    fun onResponse(response: GetUserDetailResponse?) {
        response?.let {
            it.user?.let {
                App.getInstance().setUser(it)
            }
        }
    }

    /**
     * Shows in-app notifications only while the screen is open, and skips friend-removed ones.
     */
    @Subscribe
    fun onEventReceived(event: Event.NotificationReceived) {
        if (isActivityOpen() && event.notification.type != NotificationType.FRIEND_REMOVED) {
            NotificationView(this).show(event.notification)
        }
    }

    /**
     * Logs an init event, creates the interstitial with a revenue listener that reports paid
     * impressions to Firebase Analytics, and schedules the first load. It also sets up the
     * rewarded ad when the rewarded chance is above zero.
     */
    private fun initializeAds() {
        val bundle = Bundle()
        val id = "tournament_exit_game_ad_init"
        bundle.putString(id, id)
        FirebaseAnalytics.getInstance(this).logEvent(id, bundle)

        maxExitInterstitialAd = MaxInterstitialAd(getString(R.string.max_tournament_exit_ad_id), this)
        // AppLovin MAX tournament exit ad revenue
        maxExitInterstitialAd!!.setRevenueListener { ad ->
            Log.d("APPLOVIN MAX", "onAdRevenuePaid")
            try {
                val maxBundle = Bundle()
                maxBundle.putString("ad_platform", "MAX")
                maxBundle.putString("ad_source", ad.networkName)
                maxBundle.putString("ad_format", ad.format.label)
                maxBundle.putString("ad_unit_name", "BatakOnline_Tournament_Exit_Fullscreen_Ad")
                maxBundle.putDouble("value", ad.revenue)
                maxBundle.putString("currency", "USD")
                maxBundle.putString("location_id", AppLovinSdk.getInstance( this ).configuration.countryCode)
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                firebaseAnalytics.logEvent("paid_ad_impression", maxBundle)
                firebaseAnalytics.logEvent("ad_impression", maxBundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The first interstitial load is delayed by 2.5 seconds.
        Handler().postDelayed({
            loadExitAds()
        }, 2500)

        if (AdPreferences.getRewardedInterstitialChance(this) > 0) {
            initExitRewardedAd()
        }
    }

    /**
     * Creates and loads the rewarded exit ad. Revenue is reported like the interstitial's but
     * without a country value, and failed loads retry with backoff. Any setup exception leaves the
     * ad null or not ready.
     */
    private fun initExitRewardedAd() {
        try {
            maxExitRewardedAd = MaxRewardedAd.getInstance(getString(R.string.max_exit_rewarded_ad_id), this)
            // AppLovin MAX rewarded ad revenue
            maxExitRewardedAd?.setRevenueListener { ad ->
                try {
                    val maxBundle = Bundle()
                    maxBundle.putString("ad_platform", "MAX")
                    maxBundle.putString("ad_source", ad.networkName)
                    maxBundle.putString("ad_format", ad.format.label)
                    maxBundle.putString("ad_unit_name", "BatakOnline_Rewarded_Video_Ad")
                    maxBundle.putDouble("value", ad.revenue)
                    maxBundle.putString("currency", "USD")
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                    firebaseAnalytics.logEvent("paid_ad_impression", maxBundle)
                    firebaseAnalytics.logEvent("ad_impression", maxBundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            maxExitRewardedAd?.setListener(object : MaxRewardedAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    rewardedRetryAttempt = 0
                }

                override fun onAdDisplayed(ad: MaxAd) {
                }

                override fun onAdHidden(ad: MaxAd) {
                }

                override fun onAdClicked(ad: MaxAd) {
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError) {
                    // Retry with exponential backoff, capped at 2^6 seconds.
                    rewardedRetryAttempt++
                    val delayMillis = TimeUnit.SECONDS.toMillis(
                        2.0.pow(min(6, rewardedRetryAttempt)).toLong()
                    )
                    // With rewardedRetryAttempt 1 the retry waits 2 s, with 3 it waits 8 s, and
                    // from 6 failures on every retry waits 64 s.
                    Handler().postDelayed({ maxExitRewardedAd?.loadAd() }, delayMillis)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                }

                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                }
            })
            maxExitRewardedAd?.loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ads are no longer loaded once the app-wide ad count reaches 10, the same cap finish uses
     * before showing one.
     */
    private fun loadExitAds() {
        if (App.getInstance().adCount < 10) {
            requestNewMaxInterstitial()
        }
    }

    /**
     * Starts loading the interstitial and attaches its listener, which resets the failure count on
     * success and reloads with backoff on failure.
     */
    private fun requestNewMaxInterstitial() {
        try {
            if (maxExitInterstitialAd != null) {
                maxExitInterstitialAd!!.loadAd()
                maxExitInterstitialAd!!.setListener(object : MaxAdListener {

                    override fun onAdLoaded(ad: MaxAd) {
                        Log.d("MAX ADS", "onAdLoaded")
                        retryAttempt = 0
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        Log.d("MAX ADS", "onAdDisplayed")
                    }

                    override fun onAdHidden(ad: MaxAd?) {

                    }

                    override fun onAdClicked(ad: MaxAd?) {
                    }

                    override fun onAdLoadFailed(adUnitId: String?, error: MaxError) {
                        Log.d("MAX ADS", "onAdLoadFailed " + error.code)

                        // As with the rewarded ad: 1 failure waits 2 s, 2 waits 4 s, and 6 or more
                        // wait 64 s.
                        retryAttempt++
                        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())

                        Handler().postDelayed({
                            maxExitInterstitialAd!!.loadAd()
                        }, delayMillis)
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for the exit ad. It is gated by the ad preference and by the stored earliest
     * next show time. It then offers the paywall if due, and otherwise shows an ad at once.
     */
    fun showMaxExitAd() {
        if (!AdPreferences.shouldShowAd(this)) {
            return
        }

        val showMilles = AdPreferences.getAdShowMilles(this)
        val currentTime = System.currentTimeMillis()

        // The stored time is the earliest moment of the next ad. While it is still in the future,
        // no ad is shown.
        if (showMilles > currentTime) {
            return
        }

        // The subscription paywall is offered first; the ad follows only once it is dismissed.
        if (SubscriptionManager.getInstance().shouldShowPaywall(this, "before_interstitial")) {
            startActivityForResult(
                ACSubscription.createIntent(this, "before_interstitial"),
                REQUEST_PAYWALL_TOURNAMENT
            )
            return
        }
        showMaxExitAdInternal()
    }

    /**
     * Picks an ad and shows it. The rewarded ad wins when the percentage roll hits and it is
     * loaded, otherwise the interstitial is used if loaded. If neither applies, the rewarded ad
     * gets one more roll.
     */
    private fun showMaxExitAdInternal() {
        App.infoLog(TAG, "ADSHOW showMaxExitAd")
        try {
            try {
                val chance = AdPreferences.getRewardedInterstitialChance(this)
                // nextInt(100) draws from 0 to 99. With a chance of 30, draws 0 to 29 pick the
                // rewarded ad, which is a 30% roll. A chance of 0 never rolls.
                val rollRewarded = chance > 0 && Random().nextInt(100) < chance
                val rewardedReady = maxExitRewardedAd?.isReady == true
                val interstitialReady = maxExitInterstitialAd?.isReady == true

                if (rollRewarded && rewardedReady) {
                    maxExitRewardedAd!!.showAd()
                    App.infoLog(TAG, "ADSHOW showMaxExitAd rewarded")
                } else if (interstitialReady) {
                    maxExitInterstitialAd!!.showAd()
                    App.infoLog(TAG, "ADSHOW showMaxExitAd maxExitInterstitialAd")
                } else {
                    if (interstitialReady || !rewardedReady) {
                        return
                    }
                    // No interstitial available: the rewarded ad gets a second roll.
                    val randomNumber = Random().nextInt(100)
                    // The second roll uses the same chance. A miss returns before the ad count and
                    // the next-show time are updated.
                    if (randomNumber >= chance) {
                        return
                    }
                    maxExitRewardedAd!!.showAd()
                    App.infoLog(TAG, "ADSHOW showMaxExitAd rewarded (fallback roll=$randomNumber)")
                }
                // Only after a show call are the ad count raised and the next allowed show time
                // set to now plus the game screen's interval.
                App.getInstance().increaseAdCount()
                AdPreferences.setAdShowMilles(this, System.currentTimeMillis() + ACGame.AD_SHOW_INTERVAL_MS)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the return from the paywall. Any result other than RESULT_OK, including backing out,
     * shows the exit ad if ads are still allowed. The time gate is not checked again here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The exit ad is shown only when the paywall was left without a purchase.
        if (requestCode == REQUEST_PAYWALL_TOURNAMENT && resultCode != Activity.RESULT_OK &&
            AdPreferences.shouldShowAd(this)
        ) {
            showMaxExitAdInternal()
        }
    }
}
