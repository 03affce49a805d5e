/*
 * Robolectric tests that start MainActivity with no ad ever filled, then check what the app does
 * instead: the house ad in place of each failed banner, the rewarded gates that open once loading
 * has failed, and the disable-ads purchase row. Each test gets a fresh activity from start() and
 * closes the shared database connection in closeDatabase(). The billing tests click the row first,
 * because that click builds the billing object. They then feed billing answers straight into that
 * object through MultiCallbackHandler instead of waiting for a store. Log lines are counted with
 * logged() to see how often a banner load has failed.
 */
package com.minedor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.minedor.alarm.database.DatabaseHelper;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdBlockDetector;
import unnamed.CardFragment2;
import unnamed.DeleteDataClickListener;
import unnamed.MultiCallbackHandler;
import unnamed.ReminderDialog;
import unnamed.RewardedAdManager;
import unnamed.RewardedAdManager2;
import unnamed.SyncTracker;
import unnamed.TypeUtils;
import unnamed.ViewIds;

/** The house ad for a failed banner, the rewarded gates once no ad could be loaded, and the disable-ads purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdsBillingTest {

    /**
     * Built anew for each test in start(); every test reads its views or passes it to the shared
     * helpers.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AdBlockDetector.setBlocked(false); // a new process: no banner load has failed as blocked yet
        // The tests begin from the state after startup's posted work has run. In that state the
        // banner has already failed, as the first test checks before doing anything.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartScreen.settle();
    }

    @After
    public void closeDatabase() {
        // DatabaseHelper is one shared instance, so its connection is closed after every test
        // instead of being carried into the next one.
        DatabaseHelper.getInstance().closeConnection();
    }

    private static long logged(String text) {
        // Counts the log entries whose message starts with the text and skips entries with no
        // message. Callers compare counts taken before and after an action, so older entries
        // cancel out.
        return ShadowLog.getLogs().stream().filter(item -> item.msg != null && item.msg.startsWith(text)).count();
    }

    private SettingsActivity settingsWithDisableAdsClicked() throws Exception {
        SettingsActivity settings = MainScreenJobsTest.openSettings(main);
        // Clicking the row builds the billing object that billing() later reads from the same
        // row's listener, so this click must come before any billing() call.
        settings.findViewById(ViewIds.disable_ad_holder).performClick();
        StartScreen.settle();
        return settings;
    }

    /** The billing manager that the disable-ads row's click built. */
    private static TypeUtils billing(SettingsActivity settings) {
        // The cast only holds while the row's click listener is a DeleteDataClickListener; the
        // billing object is its billing field.
        return ((DeleteDataClickListener) shadowOf((View) settings.findViewById(ViewIds.disable_ad_holder)).getOnClickListener()).billing;
    }

    @Test
    public void aFailedBannerShowsTheHouseAdAndIsAskedAgainAfter50Seconds() throws Exception {
        assertEquals(View.GONE, main.adView.getVisibility());
        assertEquals(View.VISIBLE, main.fallbackAd.getVisibility());
        long failures = logged("Ad failed load");
        // Nothing new is logged after 46 s of idling, and one more failure is logged after 5 s
        // more (51 s in all). This places the retry between 46 and 51 s after the last failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertEquals(failures, logged("Ad failed load"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(failures + 1, logged("Ad failed load"));
        assertEquals(View.VISIBLE, main.fallbackAd.getVisibility());
    }

    @Test
    public void theSettingsScreensFailedBannerShowsTheHouseAdToo() throws Exception {
        SettingsActivity settings = MainScreenJobsTest.openSettings(main);
        assertEquals(View.GONE, settings.adView.getVisibility());
        assertEquals(View.VISIBLE, settings.minedorAd.getVisibility());
    }

    @Test
    public void theRewardedGateOpensOnlyOnceBothRewardedFormatsFailedToLoad() throws Exception {
        assertTrue(RewardedAdManager.isAvailable(main));
        // A new rewarded ad is asked for; so far only the rewarded interstitial's load has failed.
        RewardedAdManager2.INSTANCE.clear();
        // The gate stays shut right after the clear, until settle lets the new load fail too.
        assertFalse(RewardedAdManager.isAvailable(main));
        StartScreen.settle();
        assertTrue(RewardedAdManager.isAvailable(main));
        // Clearing the other singleton shuts the gate again, and the test checks this without
        // settling.
        SyncTracker.INSTANCE.clear();
        assertFalse(RewardedAdManager.isAvailable(main));
    }

    @Test
    public void aSpecialListBehindARewardedAdIsAddedOnceBothAdsFailedToLoad() throws Exception {
        // The card count is taken first, so exactly one new T_CARD row must come from choosing
        // "Planning" once no ad can be shown.
        int lists = StartTest.count("T_CARD");
        main.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        assertTrue(MainScreenJobsTest.click(main.getWindow().getDecorView(), "Planning"));
        StartScreen.settle();
        assertEquals(lists + 1, StartTest.count("T_CARD"));
    }

    @Test
    public void aListsColourSlidersBehindTheRewardedInterstitialWaitForTheLoadsAndOpenOnceBothFailed() throws Exception {
        CardFragment2 card = MainScreenJobsTest.openCard(main);
        card.editButton.performClick();
        StartScreen.settle();
        RewardedAdManager.reset(); // new ads are asked for, as opening the settings does
        card.changeColorButton.performClick();
        // The first click falls during the reset loads: it only shows the wait message, and the
        // sliders stay hidden even after the loads settle.
        assertEquals("The ad is loading, please wait", ShadowToast.getTextOfLatestToast());
        StartScreen.settle();
        assertEquals(View.GONE, card.colorPickerHolder.getVisibility());
        card.changeColorButton.performClick();
        StartScreen.settle();
        // No question is asked: the sliders open.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, card.colorPickerHolder.getVisibility());
    }

    @Test
    public void aDialogsFailedBannerShowsTheHouseAdAndItsNoFillIsNoAdBlocker() throws Exception {
        main.findViewById(ViewIds.add_button).performClick();
        StartScreen.settle();
        assertTrue(MainScreenJobsTest.click(main.getWindow().getDecorView(), "Reminder"));
        StartScreen.settle();
        ReminderDialog dialog = (ReminderDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.minedorAd.getVisibility());
        dialog.dismiss();
        // A banner that no ad fills is no ad blocker: the locked rows show no "disable your ad blocker" icon.
        assertNull(MainScreenJobsTest.openSettings(main).tabletModePref.iconResource);
    }

    @Test
    public void theBackgroundPickerBehindARewardedAdOpensOnceBothAdsFailedToLoad() throws Exception {
        SettingsActivity settings = MainScreenJobsTest.openSettings(main);
        while (shadowOf(settings).getNextStartedActivity() != null) ;
        SettingsJobsTest.rowView(settings, settings.preferenceScreen.findPreference("app_background")).performClick();
        StartScreen.settle();
        // The storage permission needs no asking on SDK 35: the image picker is asked for.
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }

    @Test
    public void theDisableAdsRowWithTheStoreUnavailableShowsWhyAndLeavesTheAppUnpaid() throws Exception {
        SettingsActivity settings = settingsWithDisableAdsClicked();
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        // With no billing service the purchase state stays unverified and the screen stays open
        // with a cancelled result.
        assertFalse(MainApplication.isNativeVerified(settings));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void withNoProductIdSetTheStoreIsNotAskedAndTheUserIsTold() throws Exception {
        SettingsActivity settings = settingsWithDisableAdsClicked();
        // The test's own answer to the owned-purchases query: none, so the product is looked up.
        new MultiCallbackHandler(billing(settings), 31).onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(0).build(), Collections.emptyList());
        // An empty owned list leads to the product lookup, which stops at the missing id and shows
        // the message; the screen stays open.
        assertEquals("Product id must be provided.", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aPurchaseAnsweredAsMadeIsAcknowledgedAndRestartsTheApp() throws Exception {
        SettingsActivity settings = settingsWithDisableAdsClicked();
        // The test's own answer to the purchase listener that the row's billing client was built with.
        Purchase purchase = new Purchase("{\"productId\":\"p\",\"purchaseToken\":\"token\",\"purchaseState\":0,\"acknowledged\":false}", "");
        new MultiCallbackHandler(billing(settings), 30).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(purchase));
        StartScreen.settle();
        assertEquals(1, logged("Purchase acknowledged"));
        // The purchase sets RESULT_OK and starts MainActivity anew, but isNativeVerified still
        // reports false afterwards.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MainApplication.isNativeVerified(settings));
    }
}
