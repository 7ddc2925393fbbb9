/*
 * Stands in for the game server: the REST calls (JSON POSTs, one path per RequestInterface
 * method) and the two socket.io connections (namespace "/" for games, "/tournament" for
 * tournaments; every payload one string, Base64(gzip(JSON))) on one Jetty server on 127.0.0.1.
 * Users, rooms and tournaments live in memory; Room and Tournament hold the tables and brackets.
 */
package com.fenvenor.batakonline.stub;

import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.network.response.StatusCodes;
import com.fenvenor.batakonline.ui.game.AchievementIds;
import com.fenvenor.batakonline.ui.game.gameplay.CalculateScore;
import com.fenvenor.batakonline.util.ByteUtils;
import com.fenvenor.batakonline.util.NotificationType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.eclipse.jetty.http.pathmap.ServletPathSpec;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

public class GameServer {
    static final String TOURNAMENT_NAMESPACE = "/tournament";
    /** Score entry (GameMode.ALL) for the overall order and XP not won in a game mode. */
    static final int ALL = GameMode.ALL.ordinal();
    /** Steps (and the XP on unlock) of the achievements 0..17 of AchievementIds. */
    private static final int[] ACHIEVEMENT_STEPS = {10, 100, 500, 1000, 5000, 10000, 50000, 3, 5, 10, 10, 10, 10, 10, 5, 5, 5, 5};
    private static final int[] ACHIEVEMENT_XP = {0, 0, 0, 0, 0, 0, 0, 20, 50, 100, 50, 50, 50, 50, 100, 100, 100, 100};

    final Gson gson = new Gson();
    final Random random = new Random();
    /** Every state change runs on this one thread; a task's failure is printed. */
    final ScheduledExecutorService exec = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "game-server");
        t.setDaemon(true);
        return t;
    }) {
        @Override
        protected void afterExecute(Runnable task, Throwable thrown) {
            try {
                if (task instanceof Future && ((Future<?>) task).isDone() && !((Future<?>) task).isCancelled()) {
                    ((Future<?>) task).get();
                }
            } catch (ExecutionException e) {
                e.getCause().printStackTrace();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    };
    /** Milliseconds before a bot moves, and before a new hand is dealt. */
    final long botDelay = Long.getLong("batak.botDelay", 300);
    final long dealDelay = Long.getLong("batak.dealDelay", 3000);

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Tournament> tournaments = new LinkedHashMap<>();
    private final Map<String, SocketIoSocket> sockets = new HashMap<>();
    private final Set<String> tournamentListWatchers = new LinkedHashSet<>();
    private final Map<String, List<Map<String, Object>>> complains = new LinkedHashMap<>();
    /** FCM data messages for each user id, kept until a test hands them to the device (no FCM here). */
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    private int counter;
    private Server jetty;
    private EngineIoServer engineIo;

    /** Starts on 127.0.0.1, on the port of the batak.serverPort property (0, the default, takes a free one). */
    public static GameServer start() throws Exception {
        GameServer server = new GameServer();
        server.listen(Integer.getInteger("batak.serverPort", 0));
        return server;
    }

    public static void main(String[] args) throws Exception {
        GameServer server = start();
        System.out.println("-Dbatak.rest=" + server.getUrl() + " -Dbatak.socket=" + server.getUrl()
                + " -Dbatak.tournamentSocket=" + server.getTournamentUrl());
        server.jetty.join();
    }

    public int getPort() {
        return ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public String getTournamentUrl() {
        return getUrl() + TOURNAMENT_NAMESPACE;
    }

    /** Points the app's batak.rest, batak.socket and batak.tournamentSocket properties at this server. */
    public void setSystemProperties() {
        System.setProperty("batak.rest", getUrl());
        System.setProperty("batak.socket", getUrl());
        System.setProperty("batak.tournamentSocket", getTournamentUrl());
    }

    public void stop() throws Exception {
        jetty.stop();
        engineIo.shutdown();
        exec.shutdownNow();
    }

    private void listen(int port) throws Exception {
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setCorsHandlingDisabled(true);
        options.setAllowSyncPolling(true);
        engineIo = new EngineIoServer(options);
        SocketIoServer socketIo = new SocketIoServer(engineIo);
        socketIo.namespace("/").on("connection", args -> onConnection((SocketIoSocket) args[0], false));
        socketIo.namespace(TOURNAMENT_NAMESPACE).on("connection", args -> onConnection((SocketIoSocket) args[0], true));
        for (int mode = 0; mode < 4; mode++) {
            newTournament(mode);
        }

        QueuedThreadPool threads = new QueuedThreadPool();
        threads.setDaemon(true);
        jetty = new Server(threads);
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                engineIo.handleRequest(new HttpServletRequestWrapper(request) {
                    @Override
                    public boolean isAsyncSupported() {
                        return false;
                    }
                }, response);
            }
        }), "/socket.io/*");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
                JsonElement body = JsonParser.parseString(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject json = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                String path = request.getPathInfo().substring(1);
                String reply;
                try {
                    // Written on the server's thread, as the rooms it shows may change on it.
                    reply = exec.submit(() -> gson.toJson(rest(path, json))).get();
                } catch (Exception e) {
                    throw new IOException(e);
                }
                response.setContentType("application/json;charset=UTF-8");
                response.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
            }
        }), "/*");
        WebSocketUpgradeFilter.configureContext(context).addMapping(new ServletPathSpec("/socket.io/*"),
                (request, response) -> new JettyWebSocketHandler(engineIo));
        jetty.setHandler(context);
        jetty.start();
    }

    // ---------------------------------------------------------------- socket.io

    private static final String[] EVENTS = {"connectToRandomRoom", "connectRoom", "updateRoom", "sendMessageRoom",
            "disconnectRoom", "infoMessage", "connectTournament", "tournamentMessage"};

    private void onConnection(SocketIoSocket socket, boolean tournament) {
        String userId = socket.getInitialQuery().get("userId");
        String key = (tournament ? "t|" : "g|") + userId;
        exec.execute(() -> sockets.put(key, socket));
        for (String event : EVENTS) {
            socket.on(event, args -> {
                JsonObject payload = decode(args[0].toString());
                exec.execute(() -> onEvent(event, userId, tournament, payload));
            });
        }
        socket.on("disconnect", args -> exec.execute(() -> {
            if (sockets.get(key) == socket) {
                sockets.remove(key);
                // A player gone for a minute is replaced by a bot, as on leaving.
                exec.schedule(() -> {
                    if (!sockets.containsKey(key)) {
                        for (Room room : new ArrayList<>(rooms.values())) {
                            if (room.tournament() == tournament && room.seatOf(userId) >= 0) {
                                room.leave(userId);
                            }
                        }
                    }
                }, 60, TimeUnit.SECONDS);
            }
        }));
    }

    private void onEvent(String event, String userId, boolean fromTournament, JsonObject p) {
        Room room = rooms.get(str(p, "roomToken"));
        switch (event) {
            case "connectToRandomRoom": {
                int gameMode = num(p, "gameMode");
                boolean koz = bool(p, "kozKesilmeli");
                User user = master(gson.fromJson(p.get("user"), User.class));
                for (Room r : rooms.values()) {
                    if (r.properties != null && !r.properties.isTournament && !r.properties.isLock && r.phase == Room.NONE && r.users.size() < r.maxUserCount
                            && (gameMode == 4 || r.mode() == gameMode) && r.properties.kozKesilmeli == koz) {
                        room = r;
                        break;
                    }
                }
                if (room == null) {
                    Props props = new Props();
                    props.gameMode = gameMode == 4 ? random.nextInt(4) : gameMode;
                    props.handCount = Integer.getInteger("batak.handCount", 3);
                    props.kozKesilmeli = koz;
                    props.roomVersion = 1;
                    room = newRoom(null, props, user);
                }
                User seated = room.seat(user, -1);
                room.fillBots();
                room.replyJoined(seated);
                room.startGame();
                break;
            }
            case "connectRoom": {
                User user = master(gson.fromJson(p.get("user"), User.class));
                if (room == null) {
                    emit(userId, false, "onErrorState", error(StatusCodes.ERROR_ROOM_NOT_FOUND, str(p, "roomToken")));
                } else if (room.seatOf(userId) >= 0) {
                    emit(userId, false, "onConnectedRoom", map("statusCode", 0, "room", room, "roomToken", room.roomToken));
                } else if (room.users.size() >= room.maxUserCount || room.phase != Room.NONE) {
                    emit(userId, false, "onErrorState", error(StatusCodes.ERROR_ROOM_FULL, room.roomToken));
                } else {
                    // The seat asked for is the turn sent; the stored user keeps no seat.
                    int seat = num(p.getAsJsonObject("user"), "turn");
                    if (room.at(seat) != null && seat != 0) {
                        emit(userId, false, "onErrorState", error(StatusCodes.ERROR_SEAT_FULL, room.roomToken));
                        return;
                    }
                    room.replyJoined(room.seat(user, room.at(seat) == null ? seat : -1));
                    if (room.users.size() == room.maxUserCount) {
                        room.startGame();
                    } else {
                        room.fillLater();
                    }
                }
                break;
            }
            case "updateRoom":
                if (room == null || room.seatOf(userId) < 0) {
                    emit(userId, fromTournament, "onUpdateRoom", map("statusCode", room == null ? StatusCodes.ERROR_ROOM_NOT_FOUND : StatusCodes.ERROR_USER_NOT_FOUND,
                            "roomToken", str(p, "roomToken")));
                } else {
                    emit(userId, fromTournament, "onUpdateRoom", map("statusCode", 0, "room", room, "data", room.log, "roomToken", room.roomToken));
                    room.synced();
                }
                break;
            case "sendMessageRoom":
                if (room != null && room.seatOf(userId) >= 0) {
                    room.receive(gson.fromJson(p.get("messages"), new TypeToken<ArrayList<MessageDataModel>>() { }.getType()));
                }
                break;
            case "disconnectRoom":
                if (room != null && room.seatOf(userId) >= 0) {
                    room.leave(userId);
                }
                break;
            case "infoMessage":
                if (room != null) {
                    room.toHumans("onInfoMessage", map("data", gson.fromJson(p.get("message"), MessageDataModel.class), "roomToken", room.roomToken));
                }
                break;
            case "connectTournament":
                onTournament(userId, p);
                break;
            case "tournamentMessage": {
                Tournament t = tournaments.get(str(p, "tournamentId"));
                User sender = users.get(userId);
                if (sender != null && sender.isMessageBlocked) {
                    emit(userId, true, "onTournamentMessage", map("statusCode", 1, "message", "Mesaj gönderme engelli: " + sender.blockedDate));
                } else if (t != null) {
                    t.broadcast("onTournamentMessage", map("statusCode", 0, "user", gson.fromJson(p.get("user"), User.class), "message", str(p, "message")));
                }
                break;
            }
        }
    }

    private void onTournament(String userId, JsonObject p) {
        String tag = str(p, "tag");
        Tournament t = tournaments.get(str(p, "tournamentId"));
        if ("tournaments".equals(tag)) {
            tournamentListWatchers.add(userId);
            emit(userId, true, "onConnectedTournament", map("tag", tag, "tournaments", tournaments.values()));
        } else if ("tournaments_leave".equals(tag)) {
            tournamentListWatchers.remove(userId);
        } else if (t == null) {
            emit(userId, true, "onConnectedTournament", map("tag", "tournament_not_found"));
        } else if ("connect".equals(tag)) {
            t.connect(master(gson.fromJson(p.get("user"), User.class)));
        } else if ("users".equals(tag)) {
            emit(userId, true, "onConnectedTournament", map("tag", tag, "properties", t.properties, "connectedUsers", t.users));
        } else if ("leave".equals(tag)) {
            t.leave(userId);
        } else if ("user_leaved_tournaments".equals(tag)) {
            t.watchers.remove(userId);
        }
    }

    /** Pushes the tournament list again to the players on the tournament list screen. */
    void tournamentsChanged() {
        for (String userId : tournamentListWatchers) {
            emit(userId, true, "onConnectedTournament", map("tag", "tournaments", "tournaments", tournaments.values()));
        }
    }

    void emit(String userId, boolean tournament, String event, Object payload) {
        SocketIoSocket socket = sockets.get((tournament ? "t|" : "g|") + userId);
        if (socket != null) {
            try {
                socket.send(event, encode(payload));
            } catch (RuntimeException e) {
                // A websocket closing under the send (the client catches up with updateRoom).
                e.printStackTrace();
            }
        }
    }

    /** Base64(gzip(UTF-8 JSON)), which the client's ByteUtils.getDecompressedGzipString reads. */
    String encode(Object payload) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(gson.toJson(payload).getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads what ByteUtils.convertToBase64WithGzip wrote; the client gzips String.getBytes(), the default charset. */
    private JsonObject decode(String payload) {
        try {
            String json = new String(ByteUtils.decompressGZIP(Base64.getMimeDecoder().decode(payload)), Charset.defaultCharset());
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (IOException | RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---------------------------------------------------------------- REST

    /** The name the server holds for a user id, or null for an unknown user (for tests). */
    public String userName(String userId) throws Exception {
        return exec.submit(() -> users.containsKey(userId) ? users.get(userId).name : null).get();
    }

    /** The XP the server holds for a user id, 0 for an unknown user (for tests). */
    public int userXp(String userId) throws Exception {
        return exec.submit(() -> users.containsKey(userId) ? users.get(userId).xp() : 0).get();
    }

    /** Takes the push messages the server sent this user's device since the last call (for tests). */
    public List<Map<String, String>> takePushes(String userId) throws Exception {
        return exec.submit(() -> {
            List<Map<String, String>> list = pushes.remove(userId);
            return list == null ? new ArrayList<Map<String, String>>() : list;
        }).get();
    }

    /** The rating feedback a user sent, each as "code trigger" (for tests). */
    public List<String> ratingFeedback(String userId) throws Exception {
        return exec.submit(() -> users.containsKey(userId) ? new ArrayList<>(users.get(userId).feedback) : new ArrayList<String>()).get();
    }

    /** The plan of a user the server holds as premium, null otherwise (for tests). */
    public String premiumPlan(String userId) throws Exception {
        return exec.submit(() -> users.containsKey(userId) && users.get(userId).isPremium ? users.get(userId).plan : null).get();
    }

    /** Whether the user holds an unanswered friend request from the other (for tests). */
    public boolean hasFriendRequest(String userId, String fromUserId) throws Exception {
        return exec.submit(() -> users.containsKey(userId) && users.get(userId).friendRequests.contains(fromUserId)).get();
    }

    /** Records a finished game for a user, as the end of a hand does (for tests). */
    public void recordGame(String userId, int mode, int order) throws Exception {
        exec.submit(() -> gameFinished(users.get(userId), mode, order)).get();
    }

    private Object rest(String path, JsonObject p) {
        User me = users.get(firstNonNull(str(p, "userId"), p.has("user") && p.get("user").isJsonObject() ? str(p.getAsJsonObject("user"), "userId") : null));
        switch (path) {
            case "init": {
                // The app sends its version; below batak.minVersion it must update, below
                // batak.latestVersion it may (both unset: no update).
                int version = num(p, "version");
                boolean major = version < Integer.getInteger("batak.minVersion", 0);
                boolean minor = !major && version < Integer.getInteger("batak.latestVersion", 0);
                return ok("isMajorUpdate", major, "isMinorUpdate", minor, "message",
                        major || minor ? "Sürüm " + version + " eski, lütfen güncelleyin." : null);
            }
            case "createUser":
            case "updateUser": {
                User sent = gson.fromJson(p.get("user"), User.class);
                if (sent.userId == null || sent.userId.isEmpty()) {
                    sent.userId = UUID.randomUUID().toString();
                }
                User user = users.get(sent.userId);
                if (user == null) {
                    user = newUser(sent.userId);
                    users.put(user.userId, user);
                }
                user.name = sent.name;
                user.avatarUrl = sent.avatarUrl;
                user.avatarIndex = sent.avatarIndex;
                user.firebaseId = sent.firebaseId;
                user.facebookId = sent.facebookId;
                user.isFacebookUser = sent.isFacebookUser;
                user.isGuest = sent.facebookId == null || sent.facebookId.isEmpty();
                user.isAdmin = sent.isAdmin;
                user.isChatEnable = sent.isChatEnable;
                user.isNewApp = sent.isNewApp;
                return ok("user", detail(user));
            }
            case "getUserDetail":
            case "getDeviceUser":
                return ok("user", me == null ? null : detail(me));
            case "incrementXp":
                if (me != null) {
                    addXp(me, ALL, num(p, "xp"));
                }
                return ok("user", me == null ? null : detail(me));
            case "updateSubscription":
                if (me != null) {
                    me.isPremium = bool(p, "isPremium");
                    me.plan = str(p, "plan");
                }
                return ok("user", me == null ? null : detail(me));
            case "getUserRank":
                return ok("response", map("tekli", rankLists(0), "esli", rankLists(1), "gommeli", rankLists(2),
                        "kozmaca", rankLists(3), "all", rankLists(-1)));
            case "getWinners": {
                List<Map<String, Object>> winners = rankList(-1, ChronoUnit.DAYS);
                if (winners.size() > 3) {
                    winners = winners.subList(0, 3);
                }
                List<Map<String, Object>> points = new ArrayList<>();
                for (Map<String, Object> winner : winners) {
                    points.add(map("xp", winner.get("xp")));
                }
                // DGDailyWinners reads the points by podium slot: first place index 1, second index 0.
                if (points.size() > 1) {
                    Collections.swap(points, 0, 1);
                }
                return ok("winners", winners, "points", points);
            }
            case "incrementAchievement":
            case "resetAchievement":
            case "unLockAchievement": {
                Achievement achievement = me == null ? null : achievement(me, num(p, "achievementId"));
                boolean unlockedNow = false;
                if (achievement != null) {
                    int step = path.equals("resetAchievement") ? 0
                            : path.equals("unLockAchievement") ? achievement.totalStep : achievement.currentStep + 1;
                    unlockedNow = progress(me, achievement, step);
                }
                return ok("achievement", achievement, "isAchievementUnlockedNow", unlockedNow);
            }
            case "getFriends":
                return friendsReply(me, "userId", str(p, "userId"));
            case "sendFriendRequest":
            case "acceptFriend": {
                User friend = users.containsKey(str(p, "friendUserId")) ? users.get(str(p, "friendUserId")) : seatedBot(str(p, "friendUserId"));
                if (me == null || friend == null) {
                    return map("statusCode", 404, "statusMessage", "Kullanıcı bulunamadı");
                }
                if (bool(p, "isCancel")) {
                    me.friends.remove(friend.userId);
                    friend.friends.remove(me.userId);
                    push(friend, NotificationType.FRIEND_REMOVED, me, me.name + " seni arkadaşlıktan çıkardı.", null);
                    return friendsReply(me, "isDelete", true);
                }
                if (me.friendRequests.remove(friend.userId) || path.equals("acceptFriend")) {
                    friend.friendRequests.remove(me.userId);
                    me.friends.add(friend.userId);
                    friend.friends.add(me.userId);
                    push(friend, NotificationType.FRIEND_ACCEPTED, me, me.name + " arkadaşlık isteğini kabul etti.", null);
                    return friendsReply(me, "isAccept", true);
                }
                friend.friendRequests.add(me.userId);
                push(friend, NotificationType.FRIEND_REQUEST, me, me.name + " sana arkadaşlık isteği gönderdi.", null);
                return friendsReply(me, "isAdd", true);
            }
            case "cancelFriendRequest": {
                User friend = users.get(str(p, "friendUserId"));
                if (me != null && friend != null) {
                    me.friendRequests.remove(friend.userId);
                    friend.friendRequests.remove(me.userId);
                }
                return ok();
            }
            case "getSuggestionFriends": {
                List<User> list = new ArrayList<>();
                for (User user : users.values()) {
                    if (me != null && user != me && !me.friends.contains(user.userId)) {
                        list.add(user);
                    }
                }
                int xp = me == null ? 0 : me.xp();
                list.sort(Comparator.comparingInt(user -> Math.abs(user.xp() - xp)));
                return ok("friends", list.subList(0, Math.min(20, list.size())));
            }
            case "searchFriend": {
                String text = firstNonNull(str(p, "searchText"), "").toLowerCase();
                List<User> list = new ArrayList<>();
                for (User user : users.values()) {
                    if (user.name != null && user.name.toLowerCase().contains(text)) {
                        list.add(user);
                    }
                }
                return ok("users", list);
            }
            case "sendMessage": {
                // The client files a conversation under the other party's user id (MessageUtil keys,
                // FRMessageDetailDialog's clearUnreadCount/deleteConversation) and shows and answers
                // its receiver (FRMessages, ListMessagesAdapter), so each side's copy carries the
                // other side as conversationId and receiver.
                JsonObject conversation = p.getAsJsonObject("conversation");
                User sender = users.get(str(conversation.getAsJsonObject("sender"), "userId"));
                User receiver = users.get(str(conversation.getAsJsonObject("receiver"), "userId"));
                if (receiver != null && sender != null) {
                    JsonObject received = conversation.deepCopy();
                    received.addProperty("conversationId", sender.userId);
                    received.add("receiver", conversation.get("sender"));
                    receiver.messages.add(received);
                    push(receiver, NotificationType.MESSAGE, sender, str(conversation, "message"), received);
                }
                conversation.addProperty("conversationId", str(conversation.getAsJsonObject("receiver"), "userId"));
                return ok("conversation", conversation);
            }
            case "sendComplain": {
                JsonObject complained = p.getAsJsonObject("user");
                if (!users.containsKey(str(complained, "userId"))) {
                    return map("statusCode", 404, "statusMessage", "Kullanıcı bulunamadı");
                }
                complains.computeIfAbsent(str(complained, "userId"), k -> new ArrayList<>())
                        .add(map("complainer", p.getAsJsonObject("complain").get("complainer"), "message", str(p.getAsJsonObject("complain"), "message")));
                return map("statusCode", 200, "statusMessage", "Şikayetiniz alındı.");
            }
            case "getComplains": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> entry : complains.entrySet()) {
                    User user = users.get(entry.getKey());
                    list.add(map("user", user == null ? null : detail(user), "complains", entry.getValue()));
                }
                return ok("complains", list);
            }
            case "acceptComplain":
                complains.remove(str(p, "userId"));
                if (me != null && num(p, "blockType") == 2) {
                    me.isMessageBlocked = true;
                    me.blockedDate = Instant.now().plus(7, ChronoUnit.DAYS).toString();
                } else if (me != null) {
                    users.remove(me.userId);
                }
                return ok();
            case "rejectComplain":
                complains.remove(str(p, "userId"));
                return ok();
            case "deleteUser":
                if (me != null) {
                    users.remove(me.userId);
                    complains.remove(me.userId);
                }
                return ok();
            case "getOnlineUserCount": {
                Set<String> online = new LinkedHashSet<>();
                for (String key : sockets.keySet()) {
                    online.add(key.substring(2));
                }
                return ok("onlineUserCount", online.size());
            }
            case "getTournamentState":
                return ok("isActive", !tournaments.isEmpty());
            case "createRoom": {
                Props props = gson.fromJson(p.get("properties"), Props.class);
                Room room = newRoom(str(p, "roomToken"), props, master(gson.fromJson(p.get("ownerUser"), User.class)));
                return ok("room", room, "data", room.log);
            }
            case "getAllRooms": {
                List<Room> list = new ArrayList<>();
                for (Room room : rooms.values()) {
                    if (room.properties == null || !room.properties.isTournament && !room.properties.isLock) {
                        list.add(room);
                    }
                }
                return ok("rooms", list, "onlineUserCount", ((Map<?, ?>) rest("getOnlineUserCount", p)).get("onlineUserCount"), "roomCount", list.size());
            }
            case "getRoom": {
                Room room = rooms.get(str(p, "roomToken"));
                return room == null ? map("statusCode", 404, "statusMessage", "Oda bulunamadı") : ok("room", room);
            }
            case "setRoomLockState": {
                Room room = rooms.get(str(p, "roomToken"));
                if (room != null) {
                    room.properties.isLock = bool(p, "isLock");
                    room.fillLater();
                }
                return ok();
            }
            case "roomLogStatus": {
                Room room = rooms.get(str(p, "roomToken"));
                if (room != null) {
                    room.saveLog = bool(p, "isSaveLog");
                }
                return ok();
            }
            case "sendInviteGame": {
                User friend = users.get(str(p.getAsJsonObject("friend"), "userId"));
                if (friend != null && me != null) {
                    friend.invites.add(str(p, "roomToken"));
                    // PushService reads roomToken only where toUserId is not the signed-in user.
                    Map<String, String> invite = push(friend, NotificationType.INVITE_GAME, me, me.name + " seni odasına çağırıyor.", null);
                    invite.remove("toUserId");
                    invite.put("roomToken", str(p, "roomToken"));
                }
                return ok();
            }
            case "sendRatingFeedback":
                if (me != null) {
                    me.feedback.add(str(p.getAsJsonObject("feedback"), "code") + " " + str(p.getAsJsonObject("feedback"), "trigger"));
                }
                return ok();
            default: // anything else only needs the envelope
                return ok();
        }
    }

    /** Queues the FCM data message (PushService's keys) that the server sends the user's device; returns it. */
    private Map<String, String> push(User to, NotificationType type, User from, String text, JsonObject conversation) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", Integer.toString(type.ordinal()));
        data.put("toUserId", to.userId);
        data.put("user", gson.toJson(copy(from)));
        data.put("notificationText", text);
        if (conversation != null) {
            data.put("conversation", gson.toJson(conversation));
        }
        pushes.computeIfAbsent(to.userId, k -> new ArrayList<>()).add(data);
        return data;
    }

    private Map<String, Object> friendsReply(User me, String key, Object value) {
        List<User> friends = new ArrayList<>();
        if (me != null) {
            for (String id : me.friends) {
                if (users.containsKey(id)) {
                    friends.add(users.get(id));
                }
            }
        }
        return ok("userId", me == null ? null : me.userId, key, value, "friends", friends);
    }

    // ---------------------------------------------------------------- users, XP, ranks

    private User newUser(String userId) {
        User user = new User();
        user.userId = userId;
        for (int mode = 0; mode <= ALL; mode++) {
            Score score = new Score();
            score.gameMode = mode;
            user.scores.add(score);
        }
        for (int id = 0; id < ACHIEVEMENT_STEPS.length; id++) {
            Achievement achievement = new Achievement();
            achievement.id = id;
            achievement.totalStep = ACHIEVEMENT_STEPS[id];
            achievement.xp = ACHIEVEMENT_XP[id];
            user.achievements.add(achievement);
        }
        return user;
    }

    /** The stored user when the id is known, else the user as sent. */
    User master(User sent) {
        User user = sent == null ? null : users.get(sent.userId);
        return user != null ? user : sent;
    }

    /** A copy for a seat or a list entry, without the achievements. */
    User copy(User user) {
        User copy = gson.fromJson(gson.toJson(user), User.class);
        copy.achievements = null;
        return copy;
    }

    /** A bot at a table: a server-side user that a table-mate can ask to be friends. */
    private User seatedBot(String userId) {
        for (Room room : rooms.values()) {
            for (User user : room.users) {
                if (user.isBot && user.userId.equals(userId)) {
                    return user;
                }
            }
        }
        return null;
    }

    User newBot() {
        User bot = new User();
        bot.userId = "bot-" + (++counter) + "-" + UUID.randomUUID().toString().substring(0, 8);
        bot.name = "Misafir-" + (1000000 + random.nextInt(9000000));
        bot.avatarIndex = random.nextInt(11);
        bot.isBot = true;
        bot.isBotGuest = true;
        bot.isGuest = true;
        return bot;
    }

    /** The user with its ranking orders set from everyone's XP. */
    private User detail(User user) {
        for (int mode = 0; mode <= ALL; mode++) {
            int order = 1;
            int xp = mode == ALL ? user.xp() : user.score(mode).xp;
            for (User other : users.values()) {
                if ((mode == ALL ? other.xp() : other.score(mode).xp) > xp) {
                    order++;
                }
            }
            user.score(mode).order = order;
        }
        return user;
    }

    void addXp(User user, int mode, int xp) {
        user.score(mode).xp += xp;
        user.xpLog.add(new long[]{mode, xp, System.currentTimeMillis()});
        for (int id = AchievementIds.BONUS_10_ID; id <= AchievementIds.BONUS_50000_ID; id++) {
            unlocked(user, id, user.xp());
        }
    }

    /** Steps an achievement the server counts itself; an unlock reaches the player as an ACHIEVEMENT push. */
    private void unlocked(User user, int id, int step) {
        Achievement achievement = achievement(user, id);
        if (progress(user, achievement, step)) {
            push(user, NotificationType.ACHIEVEMENT, user, "", null).put("achievement", gson.toJson(achievement));
        }
    }

    /** Records a finished game (order 0 = first place) for a player. */
    void gameFinished(User user, int mode, int order) {
        int xp = order == 0 ? CalculateScore.FIRST_ORDER_POINT
                : order == 1 && mode != CalculateScore.ESLI_MODE ? CalculateScore.SECOND_ORDER_POINT
                : order == 2 && (mode == CalculateScore.TEKLI_MODE || mode == CalculateScore.KOZ_MACA) ? CalculateScore.THIRD_ORDER_POINT : 0;
        Score score = user.score(mode);
        if (order == 0) {
            score.win++;
            user.streak++;
        } else {
            score.lose++;
            user.streak = 0;
        }
        for (int id = AchievementIds.STRIKE_3_ID; id <= AchievementIds.STRIKE_10_ID; id++) {
            unlocked(user, id, user.streak);
        }
        addXp(user, mode, xp);
    }

    private Achievement achievement(User user, int id) {
        for (Achievement achievement : user.achievements) {
            if (achievement.id == id) {
                return achievement;
            }
        }
        return null;
    }

    /** Sets the step (at most totalStep); returns true when this unlocks it. */
    private boolean progress(User user, Achievement achievement, int step) {
        if (achievement == null || (achievement.isUnlock && !achievement.canRepeat && step > 0)) {
            return false;
        }
        achievement.currentStep = Math.min(step, achievement.totalStep);
        if (achievement.currentStep < achievement.totalStep) {
            if (step == 0) {
                achievement.isUnlock = false;
            }
            return false;
        }
        achievement.isUnlock = true;
        if (achievement.xp > 0) {
            addXp(user, ALL, achievement.xp);
        }
        return true;
    }

    private Map<String, Object> rankLists(int mode) {
        return map("year", rankList(mode, ChronoUnit.YEARS), "month", rankList(mode, ChronoUnit.MONTHS), "day", rankList(mode, ChronoUnit.DAYS));
    }

    /** Players by the XP they earned in this day, month or year (mode -1: all modes), best first. */
    private List<Map<String, Object>> rankList(int mode, ChronoUnit period) {
        LocalDate today = LocalDate.now();
        List<Object[]> ranked = new ArrayList<>();
        for (User user : users.values()) {
            int xp = 0;
            for (long[] gain : user.xpLog) {
                LocalDate day = Instant.ofEpochMilli(gain[2]).atZone(ZoneId.systemDefault()).toLocalDate();
                boolean inPeriod = day.getYear() == today.getYear()
                        && (period == ChronoUnit.YEARS || day.getMonth() == today.getMonth())
                        && (period != ChronoUnit.DAYS || day.getDayOfMonth() == today.getDayOfMonth());
                if (inPeriod && (mode < 0 || gain[0] == mode)) {
                    xp += gain[1];
                }
            }
            if (xp > 0) {
                ranked.add(new Object[]{user, xp});
            }
        }
        ranked.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ranked.size() && i < 100; i++) {
            list.add(map("user", copy((User) ranked.get(i)[0]), "xp", ranked.get(i)[1], "index", i + 1));
        }
        return list;
    }

    // ---------------------------------------------------------------- rooms and tournaments

    Room newRoom(String token, Props props, User owner) {
        Room room = new Room();
        room.server = this;
        room.roomToken = token == null || token.isEmpty() || rooms.containsKey(token) ? "room-" + (++counter) + "-" + System.currentTimeMillis() : token;
        room.properties = props;
        room.ownerUser = owner == null ? null : copy(owner);
        room.maxUserCount = props != null && props.gameMode == CalculateScore.GOMMELI_MODE ? 3 : 4;
        rooms.put(room.roomToken, room);
        return room;
    }

    void newTournament(int mode) {
        Tournament t = new Tournament();
        t.server = this;
        t.properties.tournamentId = "tournament-" + (++counter);
        t.properties.gameMode = mode;
        t.properties.playerCount = mode == CalculateScore.GOMMELI_MODE ? 9 : 8;
        t.properties.winnerCount = mode == CalculateScore.GOMMELI_MODE ? 1 : 2;
        t.properties.handCount = 1;
        t.properties.points = List.of(100, 50, 25);
        t.properties.createdAt = System.currentTimeMillis();
        tournaments.put(t.properties.tournamentId, t);
        tournamentsChanged();
    }

    // ---------------------------------------------------------------- JSON helpers

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> map = map(keyValues);
        map.put("statusCode", 200);
        return map;
    }

    private static Map<String, Object> error(int code, String roomToken) {
        return map("statusCode", code, "roomToken", roomToken);
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    private static String firstNonNull(String a, String b) {
        return a != null ? a : b;
    }

    // ---------------------------------------------------------------- wire models (JSON keys = field names)

    /** UserModel as the client reads it; the transient fields stay on the server. */
    static class User {
        String name;
        String userId;
        String avatarUrl;
        int avatarIndex;
        int turn;
        int score;
        int gameOrder;
        boolean isGuest;
        boolean isBot;
        boolean isBotGuest;
        List<Score> scores = new ArrayList<>();
        boolean isChatEnable;
        boolean isNewApp;
        boolean isFacebookUser;
        String facebookId;
        String firebaseId;
        boolean isTournamentContinue;
        boolean isTournamentGameOver;
        boolean isTournamentWin;
        boolean isAdmin;
        boolean isMessageBlocked;
        String blockedDate;
        List<Achievement> achievements = new ArrayList<>();
        transient Set<String> friends = new LinkedHashSet<>();
        transient Set<String> friendRequests = new LinkedHashSet<>();
        transient List<JsonObject> messages = new ArrayList<>();
        transient List<String> invites = new ArrayList<>();
        transient List<long[]> xpLog = new ArrayList<>();
        transient int streak;
        transient boolean isPremium;
        transient String plan;
        transient List<String> feedback = new ArrayList<>();

        Score score(int mode) {
            for (Score score : scores) {
                if (score.gameMode == mode) {
                    return score;
                }
            }
            Score score = new Score();
            score.gameMode = mode;
            scores.add(score);
            return score;
        }

        int xp() {
            int xp = 0;
            for (Score score : scores) {
                xp += score.xp;
            }
            return xp;
        }
    }

    /** ScoreModel; mode 4 (ALL) holds only the overall order and XP not earned in a game mode. */
    static class Score {
        int gameMode;
        int xp;
        int win;
        int lose;
        int order;
    }

    /** AchievementModel without texts: the client fills in its own titles. */
    static class Achievement {
        int id;
        int currentStep;
        int totalStep;
        boolean canRepeat;
        int xp;
        boolean isUnlock;
    }

    /** RoomPropertiesModel. */
    static class Props {
        int gameMode;
        int handTime;
        int handCount;
        boolean kozKesilmeli;
        boolean isLock;
        int minLevel;
        int roomVersion;
        boolean isTournament;
    }
}
