/*
 * Starts the admin screen directly by intent and handles three complaints on it, one each with
 * reject, message block and app block, then checks the server's records. A fourth complaint about
 * an unknown user shows that the server refuses it. Every user id and name carries this instance's
 * stamp, so the run's rows can be found on a server list other tests also write to, and their
 * absence can be asserted afterwards.
 */
package com.fenvenor.batakonline.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvenor.batakonline.Host;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The admin screen, which the code starts only by intent (its button stays hidden), against the server's complaints. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobTest {
    /**
     * One stamp per test instance; user() and complain() append it to ids and display names.
     */
    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    public void complaintsAreRejectedMessageBlockedOrAppBlocked() throws Exception {
        Host host = new Host();
        String complainer = user("Ece");
        String rejected = user("Ali");
        String muted = user("Veli");
        String banned = user("Can");
        complain(rejected, complainer, "spam yapıyor");
        complain(muted, complainer, "küfür ediyor");
        complain(banned, complainer, "hile yapıyor");
        // A complaint about a user the server does not have comes back with statusCode 404.
        assertEquals(404, complain("gone-" + stamp, complainer, "hile yapıyor").get("statusCode").getAsInt());

        host.launch();
        host.waitMs(1500);
        // Launch and wait first, so the app is running before the admin activity is started on top
        // of it.
        host.start(new Intent(Host.app(), ACAdmin.class));
        // Waits for a stamped row and for one complaint's text, so the list has loaded before any
        // tap.
        host.waitForText("Ali" + stamp, 5000).waitForText("küfür ediyor", 1000);
        // Each action is tapped on the row that shows that user's stamped name, with a pause so
        // the server call completes before the next tap.
        host.tapNear("Ali" + stamp, "btnReject").waitMs(500);
        host.tapNear("Veli" + stamp, "btnMessageBlock").waitMs(500);
        host.tapNear("Can" + stamp, "btnAppBlock").waitMs(500);
        // After handling, no stamped text stays on screen, and the server's complaint list holds
        // none of this run's complaints.
        assertFalse(host.texts().toString().contains(stamp));
        for (JsonElement complain : Host.rest("getComplains", "{}").getAsJsonArray("complains")) {
            assertFalse(complain.toString().contains(stamp));
        }

        // A rejection leaves messaging allowed, and a message block sets isMessageBlocked.
        assertFalse(detail(rejected).get("isMessageBlocked").getAsBoolean());
        assertTrue(detail(muted).get("isMessageBlocked").getAsBoolean());
        // After an app block, getUserDetail's user entry is no longer a JSON object.
        assertFalse(Host.rest("getUserDetail", "{\"user\":{\"userId\":\"" + banned + "\"}}").get("user") instanceof JsonObject);
    }

    private String user(String name) throws Exception {
        // The id is the lower-cased name plus the stamp, and the display name is the name plus the
        // stamp, so both are unique to this run.
        String id = name.toLowerCase() + "-" + stamp;
        Host.rest("createUser", "{\"user\":{\"userId\":\"" + id + "\",\"name\":\"" + name + stamp + "\"}}");
        return id;
    }

    /** A complaint, as the tournament chat's report sends it. */
    private JsonObject complain(String userId, String complainerId, String message) throws Exception {
        // The complainer's name is sent in the same stamped form that user() gives the complainer.
        return Host.rest("sendComplain", "{\"user\":{\"userId\":\"" + userId + "\"},\"complain\":{\"complainer\":{\"userId\":\""
                + complainerId + "\",\"name\":\"Ece" + stamp + "\"},\"message\":\"" + message + "\"}}");
    }

    private JsonObject detail(String userId) throws Exception {
        return Host.rest("getUserDetail", "{\"user\":{\"userId\":\"" + userId + "\"}}").getAsJsonObject("user");
    }
}
