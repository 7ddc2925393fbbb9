/*
 * Stands in for a tournament of the game server: a lobby that bots fill once a player has joined,
 * rounds of tables whose best players go on to the next round, and a final whose podium gets the
 * prize XP. Its JSON is the client's TournamentControllerModel.
 */
package com.fenvenor.batakonline.stub;

import com.fenvenor.batakonline.network.response.StatusCodes;
import com.fenvenor.batakonline.stub.GameServer.User;
import com.fenvenor.batakonline.ui.game.gameplay.CalculateScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.fenvenor.batakonline.stub.GameServer.map;

class Tournament {
    static final int WAITING = 0;
    static final int STARTED = 1;
    static final int FINISHED = 2;
    static final int PREPARED = 3;

    Properties properties = new Properties();
    /** The joined players, with their isTournamentWin / isTournamentGameOver marks. */
    List<User> users = new ArrayList<>();
    boolean isAd;

    transient GameServer server;
    /** Players on this tournament's screen. */
    transient Set<String> watchers = new LinkedHashSet<>();
    transient List<Room> tables = new ArrayList<>();
    transient int openTables;
    /** Counts joins: bots fill the lobby only when no one has joined for the wait (batak.lobbyWait ms). */
    transient int joins;

    /** TournamentPropertiesModel. */
    static class Properties {
        int playerCount;
        List<Integer> points;
        int gameMode;
        String tournamentId;
        int handCount;
        int winnerCount;
        int state;
        long createdAt;
        long remainingTime;
        boolean isDailyTournament;
    }

    private User find(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    void broadcast(String event, Object payload) {
        Set<String> ids = new LinkedHashSet<>(watchers);
        for (User user : users) {
            if (!user.isBot) {
                ids.add(user.userId);
            }
        }
        for (String id : ids) {
            server.emit(id, true, event, payload);
        }
    }

    void connect(User user) {
        watchers.add(user.userId);
        if (find(user.userId) != null) {
            server.emit(user.userId, true, "onConnectedTournament", map("tag", "users", "properties", properties, "connectedUsers", users));
            return;
        }
        if (properties.state != WAITING || users.size() >= properties.playerCount) {
            server.emit(user.userId, true, "onErrorState", map("statusCode", StatusCodes.ERROR_TOURNAMENT_JOIN,
                    "statusMessage", "Turnuva başladı, katılamazsınız."));
            return;
        }
        User copy = server.copy(user);
        users.add(copy);
        broadcast("onConnectedTournament", map("tag", "connect", "user", copy, "properties", properties));
        server.tournamentsChanged();
        if (users.size() == properties.playerCount) {
            prepare();
        } else {
            int join = ++joins;
            server.exec.schedule(() -> {
                if (join == joins) {
                    fill();
                }
            }, Long.getLong("batak.lobbyWait", 3 * server.dealDelay), TimeUnit.MILLISECONDS);
        }
    }

    private void fill() {
        boolean anyPlayer = false;
        for (User user : users) {
            anyPlayer |= !user.isBot;
        }
        if (properties.state != WAITING || !anyPlayer) {
            return;
        }
        while (users.size() < properties.playerCount) {
            users.add(server.newBot());
        }
        prepare();
    }

    /** A full lobby is prepared (ACTournamentSelection counts remainingTime seconds down) before the first round. */
    private void prepare() {
        properties.state = PREPARED;
        properties.remainingTime = (server.dealDelay + 999) / 1000;
        broadcast("onConnectedTournament", map("tag", "users", "properties", properties, "connectedUsers", users));
        server.tournamentsChanged();
        server.exec.schedule(this::startRound, properties.remainingTime, TimeUnit.SECONDS);
    }

    void leave(String userId) {
        User user = find(userId);
        if (user == null) {
            return;
        }
        if (properties.state == WAITING) {
            users.remove(user);
        } else {
            user.isTournamentGameOver = true;
        }
        broadcast("onConnectedTournament", map("tag", "leave", "user", user, "properties", properties));
        watchers.remove(userId);
        server.tournamentsChanged();
    }

    /** Seats the players still in at tables of the mode's size; tables without players are played out at once. */
    private void startRound() {
        for (Room old : tables) {
            server.rooms.remove(old.roomToken);
        }
        tables.clear();
        properties.state = STARTED;
        List<User> active = new ArrayList<>();
        for (User user : users) {
            if (!user.isTournamentGameOver) {
                active.add(user);
            }
        }
        Collections.shuffle(active, server.random);
        int size = properties.gameMode == CalculateScore.GOMMELI_MODE ? 3 : 4;
        for (int i = 0; i + size <= active.size(); i += size) {
            GameServer.Props props = new GameServer.Props();
            props.gameMode = properties.gameMode;
            props.handCount = properties.handCount;
            props.isTournament = true;
            props.roomVersion = 1;
            Room room = server.newRoom(null, props, null);
            room.tournament = this;
            room.lineup = new ArrayList<>();
            for (int seat = 0; seat < size; seat++) {
                room.seat(active.get(i + seat), seat);
                room.lineup.add(active.get(i + seat).userId);
            }
            tables.add(room);
        }
        openTables = tables.size();
        server.tournamentsChanged();
        for (Room room : new ArrayList<>(tables)) {
            for (User user : room.users) {
                if (!user.isBot) {
                    room.replyJoined(user);
                }
            }
            room.startGame();
        }
    }

    /** A table's game is over: its best go on (in the final: first place); the round ends with the last table. */
    void tableDone(Room room, int[] order) {
        boolean last = tables.size() == 1;
        List<Integer> seats = new ArrayList<>();
        for (int seat = 0; seat < order.length; seat++) {
            seats.add(seat);
        }
        seats.sort((a, b) -> order[a] != order[b] ? order[a] - order[b] : a - b);
        List<User> ranked = new ArrayList<>();
        for (int i = 0; i < seats.size(); i++) {
            // A seat's result belongs to the player who started there, also when a bot took it over.
            User user = find(room.lineup.get(seats.get(i)));
            if (user != null) {
                boolean goesOn = last ? order[seats.get(i)] == 0 : i < properties.winnerCount;
                user.isTournamentWin = goesOn;
                user.isTournamentGameOver = !goesOn;
                ranked.add(user);
            }
        }
        if (--openTables > 0) {
            return;
        }
        if (!last) {
            broadcast("onNewTourStart", map("properties", properties, "connectedUsers", users));
            server.exec.schedule(this::startRound, 2 * server.dealDelay, TimeUnit.MILLISECONDS);
            return;
        }
        properties.state = FINISHED;
        // The list's finished row shows users 0..2 as the podium: the final's order leads.
        users.removeAll(ranked);
        users.addAll(0, ranked);
        for (int i = 0; i < ranked.size() && i < properties.points.size(); i++) {
            User stored = server.users.get(ranked.get(i).userId);
            if (stored != null && !ranked.get(i).isBot) {
                server.addXp(stored, GameServer.ALL, properties.points.get(i));
            }
        }
        broadcast("onConnectedTournament", map("tag", "finish", "properties", properties, "users", ranked));
        server.newTournament(properties.gameMode);
    }
}
