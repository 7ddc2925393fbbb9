package com.fenvenor.batakonline.ui.home;

import static org.junit.Assert.assertTrue;

import com.fenvenor.batakonline.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in and reach the home screen, from the launcher, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Test
    public void guestOnNewDeviceReachesHome() throws Exception {
        Host host = new Host();
        host.launch();
        host.waitMs(1500);
        host.tap("btnGuest");
        host.waitForText("Misafir-", 10000);
        assertTrue(host.texts().contains("Spade Trump"));
    }
}
