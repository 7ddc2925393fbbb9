/*
 * Tests the subscription screen under Robolectric, with the feature switched on through system
 * properties that act as remote config and a billing library that reports no purchase unless a
 * test sets an entitlement. Setup and teardown set and clear those properties around each test.
 * home() logs in a guest twice on one device so the paywall opens by itself. The tests then open
 * ACSubscription from each entry point and check the source extra it received, the ad preference,
 * the VIP badge, and the plan the server holds for the device.
 */
package com.fenvenor.batakonline.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvenor.batakonline.Host;
import com.fenvenor.batakonline.ui.home.ACHome;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.LocaleHelper;
import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The subscription screen from the paywall, the home screen and the settings, with the feature on
 * in the remote config and the billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobTest {
    /**
     * nanoTime makes the device id unique per test instance, so plans the server stores for one
     * test are not seen by another.
     */
    private final String device = "subscription-" + System.nanoTime();

    @Before
    public void subscriptionsOn() {
        System.setProperty("remoteconfig.subscriptionEnabled", "1");
        System.setProperty("remoteconfig.revenueCatApiKey", "placeholder-not-a-key");
    }

    @After
    public void subscriptionsOff() {
        System.clearProperty("remoteconfig.subscriptionEnabled");
        System.clearProperty("remoteconfig.revenueCatApiKey");
        // Clearing the entitlement keeps a restore from one test out of the next.
        Purchases.setActiveEntitlementForTests(null);
    }

    @Test
    public void unpaidUserSeesOfferingsButNoPurchasePassesAndAdsStayOn() throws Exception {
        Host host = home();
        // The three plans and their prices must be on screen for an unpaid user.
        assertTrue(host.texts().containsAll(Arrays.asList("Monthly", "$1.99", "3 Months", "$4.99", "Annual", "$14.99")));
        host.tap("btnSubscribe").waitMs(500);
        assertTrue(host.activity() instanceof ACSubscription);
        host.tap("btnClose").waitFor(ACHome.class, 3000);
        assertFalse(host.shows("imVipBadge"));
        assertTrue(AdPreferences.shouldShowAd(Host.app()));

        host.tap("flSettings").tap("btnSubscription");
        assertEquals("settings", source(host));
        host.tap("btnClose").waitFor(ACHome.class, 3000);
        host.tap("btnSubscribeHome");
        assertEquals("home_button", source(host));
        // No purchase went through, so the server holds no plan for this device.
        assertNull(Host.server.premiumPlan(device));
    }

    @Test
    public void restoredSubscriptionRemovesAdsShowsVipAndReachesServer() throws Exception {
        Host host = home();
        // Bought on another device: the store now holds the entitlement.
        Purchases.setActiveEntitlementForTests("ads_free");
        host.tap("tvRestore").waitFor(ACHome.class, 3000);
        assertTrue(host.texts().contains("toast: Your subscription was restored."));
        host.waitMs(1000);
        // The server records the plan as "restore_" followed by the entitlement name.
        assertEquals("restore_ads_free", Host.server.premiumPlan(device));
        assertTrue(host.shows("imVipBadge"));
        assertFalse(host.shows("btnSubscribeHome"));
        assertFalse(AdPreferences.shouldShowAd(Host.app()));

        host.tap("flSettings").tap("btnSubscription");
        // For a subscriber, btnSubscription leaves the app, and the last intent sent outside must
        // open the store's subscription page for this package.
        Intent manage = host.outside.get(host.outside.size() - 1);
        assertEquals("https://play.google.com/store/account/subscriptions?package=com.fenvenor.batakonline", manage.getDataString());
    }

    /**
     * A guest logs in on a device whose language was set to English before, then starts the app a
     * second time that day: on the day's second open the paywall opens by itself.
     */
    private Host home() throws Exception {
        // The language is stored before the first launch, so the English texts are checked.
        Host host = new Host().device(device);
        LocaleHelper.setPersistedLocale(Host.app(), "en");
        host.launch();
        // "Misafir-" starts the guest name, and the first login counts as done once it appears.
        host.waitForView("btnGuest", 10000).tap("btnGuest").waitForText("Misafir-", 10000);
        // Finishing the activity ends the first open, so the next launch counts as the day's
        // second.
        host.activity().finish();
        host.waitMs(200);
        host.launch();
        host.waitForView("btnGuest", 10000).tap("btnGuest");
        assertEquals("auto_open", source(host));
        return host;
    }

    private static String source(Host host) {
        // Waits for ACSubscription and returns the EXTRA_SOURCE its intent carries, naming the
        // entry point that opened it.
        return host.waitFor(ACSubscription.class, 3000).getIntent().getStringExtra(ACSubscription.EXTRA_SOURCE);
    }
}
