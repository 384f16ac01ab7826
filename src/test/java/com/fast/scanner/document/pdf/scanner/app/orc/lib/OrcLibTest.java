/*
 * Tests the ad mediation layer and its remote configuration. Mediation JSON stored in DataShare
 * decides which networks the splash, full-screen and native ads try, in what order and whether
 * anything is requested at all. reset clears the singletons and static counters by reflection
 * before each test, and restore puts back the debug flag, the ad switch and the config property
 * afterwards. Outcomes are counted from "FlurryAgent" log lines whose messages start with event
 * names such as "adf_display_fan_full_ads". Timeouts, retries and ad callbacks are driven by
 * moving the main looper's clock forward.
 */
package com.fast.scanner.document.pdf.scanner.app.orc.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fast.scanner.document.pdf.scanner.app.R;
import com.fast.scanner.document.pdf.scanner.app.log.AdConfig;
import com.fast.scanner.document.pdf.scanner.app.orc.lib.log.LogUtils;
import com.flurry.android.FlurryConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrcLibTest {
    /**
     * Written by the tests to set the ad configuration that the code under test reads.
     */
    private DataShare data;

    @Before
    public void reset() throws Exception {
        set(CamManager.class, "instance", null);
        set(DataShare.class, "dataShare", null);
        set(CamTools.class, "count", 0);
        set(CamTools.class, "isLoaded", false);
        set(FlurryConfig.class, "instance", null);
        // Fetched after its static field is cleared, so each test writes into a new DataShare.
        data = DataShare.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        // The test that changes these flags sets them back itself only on success, so they are
        // restored here too.
        LogUtils.debug = false;
        AdConfig.showAds = true;
        System.clearProperty("flurry.config");
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on c itself. The null receiver means every
        // field set here is static.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static String entry(String net, String type, String id) {
        // One mediation entry with is_show true. For example, entry("fan", "full_ads", "f") names
        // the fan network, full ads and id "f".
        return "{\"type_net\":\"" + net + "\",\"type_ads\":\"" + type + "\",\"id\":\"" + id + "\",\"is_show\":true}";
    }

    private static String config(String splash, String full) {
        // Fills the "splash" and "full_xen" arrays with the given entries. An empty string gives
        // an empty array, as config("", e) does for the splash.
        return "{\"splash\":[" + splash + "],\"full_xen\":[" + full + "],\"iron_id\":\"k\"}";
    }

    /** Flurry events recorded by Tracking that start with prefix. */
    private static int events(String prefix) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // Only message prefixes are compared, so "adf_request" counts requests of every
            // network and type.
            if (item.msg.startsWith(prefix)) n++;
        }
        return n;
    }

    private static void idle(int seconds) {
        // Moves the looper clock forward and runs every task due in that window, which is how the
        // 15-second splash timeout and the retries are reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the launcher splash for the given seconds and returns how often the app was opened. */
    private static int splashOpensApp(int seconds) {
        // This is the splash in this package. The loop below expects it to start the
        // SplashActivity of the activity package, which opens the app.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(seconds);
        int opened = 0;
        // Drains every activity the splash started, so an app opened twice would be counted twice.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertEquals(com.fast.scanner.document.pdf.scanner.app.activity.SplashActivity.class.getName(),
                    i.getComponent().getClassName());
            opened++;
        }
        return opened;
    }

    private static Activity activity() {
        // A bare, set-up Activity on which CamManager.onResume has already been called. Most ad
        // calls in these tests are given one.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CamManager.onResume(a);
        return a;
    }

    @Test
    public void splashFallsBackToSecondEntryShowsItAndOpensAppOnce() {
        // The "admob" entry has an empty id and fails, so the splash moves on to the "fan" entry,
        // which is shown and dismissed.
        data.setFullMediationAds(config(entry("admob", "full_ads", "") + "," + entry("fan", "full_ads", "f"), ""));
        assertEquals(1, splashOpensApp(20));
        assertEquals(1, events("adf_error_admob_full_ads"));
        assertEquals(1, events("adf_display_fan_full_ads"));
        assertEquals(1, events("adf_dismiss_fan_full_ads"));
    }

    @Test
    public void splashWithoutConfigOpensApp() {
        // Without any stored configuration the app still opens, and nothing is requested.
        assertEquals(1, splashOpensApp(1));
        assertEquals(0, events("adf_request"));
    }

    @Test
    public void splashTimesOutAfter15Seconds() {
        // An open ad on a network other than AdMob issues no request, so nothing ever answers.
        data.setFullMediationAds(config(entry("fan", "open_ads", "f"), ""));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 14 seconds pass with nothing started, and one more second reaches the timeout.
        idle(14);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void singleSplashEndsAtOnceWhenNothingCanBeRequested() throws Exception {
        String disabled = "{\"type_net\":\"fan\",\"type_ads\":\"full_ads\",\"id\":\"f\",\"is_show\":false}";
        // Three cases: no splash configuration, a disabled entry and an open ad on a non-"admob"
        // network. The null case stores nothing.
        for (String splash : new String[]{null, disabled, entry("fan", "open_ads", "f")}) {
            // Clears the singletons between cases the same way @Before does.
            reset();
            // setFullAds takes a single splash object and a "full_xen" object, unlike the arrays
            // that setFullMediationAds takes.
            if (splash != null) data.setFullAds("{\"splash\":" + splash + ",\"full_xen\":{}}");
            List<String> answers = new ArrayList<>();
            CamManager.getInstance().loadAdsSplash(activity(), "key", new FullAdsListener() {
                public void onLoaded(String typeNet) {}
                public void onError(String typeNet, String error) { answers.add(typeNet); }
                public void onDisplay(String typeNet) {}
                public void onDismiss(String typeNet) {}
            });
            idle(1);
            // Each case must report exactly one error, named "error_listener", within a second.
            // The case itself is the assertion message.
            assertEquals(splash, "[error_listener]", answers.toString());
        }
    }

    @Test
    public void paidUserGetsNoSplashAd() {
        data.setFullMediationAds(config(entry("fan", "full_ads", "f"), ""));
        // With payment set, the splash opens the app without requesting any ad.
        data.setUserPayment(true);
        assertEquals(1, splashOpensApp(20));
        assertEquals(0, events("adf_request"));
    }

    @Test
    public void flurryInitStoresFetchedValuesThatDataShareParses() throws Exception {
        String mediation = config(entry("iron", "full_ads", "i"), entry("admob", "full_ads", "a"));
        String nt = "[{\"type_net\":\"fan\",\"id\":\"n\"}]";
        // Each property line pairs a key with Base64-encoded JSON.
        List<String> answers = fetch("mediation_full=" + b64(mediation) + "\nmediation_banner=" + b64(nt));
        assertEquals("[success]", answers.toString());
        assertEquals("i", data.getMediationGroupObject().getSplash().get(0).getId());
        assertEquals("a", data.getMediationGroupObject().getFull_xen().get(0).getId());
        // The banner list is parsed into the native group.
        assertEquals("fan", data.getMediationNtGroup().getMediationNtBanners().get(0).getType_net());
    }

    @Test
    public void flurryInitReportsErrorForIncompleteMediation() throws Exception {
        // An entry without is_show makes the whole group unparsable.
        String answers = fetch("mediation_full=" + b64(config("{\"type_net\":\"admob\",\"type_ads\":\"full_ads\",\"id\":\"a\"}", ""))).toString();
        // The error passed to onError is the exception's text, which starts with its class name.
        assertTrue(answers, answers.startsWith("[java.lang.NullPointerException"));
    }

    @Test
    public void flurryInitSucceedsWhenTheFetchFindsNoChange() throws Exception {
        String properties = "mediation_full=" + b64(config(entry("fan", "full_ads", "f"), ""));
        // An earlier launch fetched and activated the same values.
        configure(properties);
        FlurryConfig.getInstance().fetchConfig();
        // Activating the same values first means the later fetch finds nothing new, and it must
        // still report success.
        FlurryConfig.getInstance().activateConfig();
        assertEquals("[success]", fetch(properties).toString());
    }

    private static String b64(String s) {
        // NO_WRAP keeps the encoding on one line, so it stays one property value.
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    private static void configure(String properties) throws Exception {
        File file = File.createTempFile("flurry", ".properties");
        try (FileWriter w = new FileWriter(file)) {
            w.write(properties);
        }
        // FlurryConfig reads this property, and restore clears it.
        System.setProperty("flurry.config", file.getPath());
    }

    private static List<String> fetch(String properties) throws Exception {
        configure(properties);
        List<String> answers = new ArrayList<>();
        FlurryInit.init(activity(), "key", new FlurryListener() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onError(String error) {
                answers.add(error);
            }
        });
        // The init callbacks arrive through the looper, so the answers are only complete after
        // this.
        idle(1);
        return answers;
    }

    @Test
    public void loadAdsTriesThreeTimesThenStops() {
        // An "admob" full entry with an empty id never loads, and within 5 seconds exactly 3
        // requests are made.
        data.setFullMediationAds(config("", entry("admob", "full_ads", "")));
        CamTools.loadAds(activity());
        idle(5);
        assertEquals(3, events("adf_request_admob_full_ads"));
    }

    @Test
    public void showAdsShowsDialogThenAdAndPreloadsAgain() {
        data.setFullMediationAds(config("", entry("fan", "full_ads", "f")));
        Activity a = activity();
        CamTools.loadAds(a);
        idle(1);
        CamTools.showAds(a);
        // A DialogAd is shown first, and after a second it closes and the ad is dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAd);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, events("adf_dismiss_fan_full_ads"));
        // Two loads: the first preload plus one more after the dismissal.
        assertEquals(2, events("adf_loaded_fan_full_ads"));
    }

    @Test
    public void mainActivityShowsPreloadedAdNothingWhilePausedAndAgainOnReturn() {
        data.setFullMediationAds(config("", entry("admob", "full_ads", "a")));
        CamTools.loadAds(activity());
        idle(1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Setting up MainActivity shows the preloaded ad once.
        idle(2);
        assertEquals(1, events("adf_display_admob_full_ads"));
        main.pause();
        CamTools.showAds(main.get());
        idle(2);
        // While paused, showAds adds no display.
        assertEquals(1, events("adf_display_admob_full_ads"));
        main.resume();
        CamTools.showAds(main.get());
        idle(2);
        // After resuming, a second display is counted.
        assertEquals(2, events("adf_display_admob_full_ads"));
    }

    @Test
    public void nativeAdFallsBackToNextEntryInContainerFoundByName() {
        // The "admob" native entry has an empty id and is expected to fail, so the "fan" entry
        // fills the container.
        data.setMediationNtAds("[{\"type_net\":\"admob\",\"id\":\"\"},{\"type_net\":\"fan\",\"id\":\"n\"}]");
        FrameLayout container = nativeContainer();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().startsWith("Test ad"));
    }

    @Test
    public void nativeContainerNothingFillsIsHidden() {
        // The only entry has an empty id, so nothing fills and the container is hidden.
        data.setMediationNtAds("[{\"type_net\":\"fan\",\"id\":\"\"}]");
        assertEquals(View.GONE, nativeContainer().getVisibility());
    }

    private static FrameLayout nativeContainer() {
        Activity a = activity();
        FrameLayout container = new FrameLayout(a);
        container.setId(R.id.adMob_container);
        a.setContentView(container);
        // The container is passed by its resource name, "adMob_container", not by its id.
        CamTools.showNativeID(a, "adMob_container");
        idle(1);
        return container;
    }

    @Test
    public void initSettingsPreloadsOnlyWithoutDebug() {
        data.setFullMediationAds(config("", entry("admob", "full_ads", "a")));
        LogUtils.debug = true;
        // With debug on, initSettings requests nothing.
        CamTools.initSettings(activity());
        idle(1);
        assertEquals(0, events("adf_request"));
        LogUtils.debug = false;
        AdConfig.showAds = true;
        CamTools.initSettings(activity());
        idle(1);
        // With debug off and ads on, one ad is preloaded.
        assertEquals(1, events("adf_loaded_admob_full_ads"));
    }
}
