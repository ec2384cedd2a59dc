/*
 * Robolectric tests of the start flow. They cover StartUpActivity's consent dialog, which appears
 * after a one-second delay, with its agreement and privacy links and its agree and decline
 * buttons. They also check the asset URLs loaded by the agreement and privacy pages. Finally they
 * cover SplashActivity, which shows an ad with a countdown only when agreement is saved and the
 * stored ad list has an enabled entry; otherwise it goes straight to MainActivity.
 */
package com.melvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.melvivia.activity.AirApplication;
import com.melvivia.activity.MainActivity;
import com.melvivia.activity.PrivacyActivity;
import com.melvivia.activity.R;
import com.melvivia.activity.SplashActivity;
import com.melvivia.activity.StartUpActivity;
import com.melvivia.activity.UserAgActivity;
import com.melvivia.model.AdInfo;
import com.melvivia.utils.ParUtils;
import com.melvivia.utils.SDKInitUtils;
import com.melvivia.utils.SharedPrefUtils;
import com.melvivia.view.CountdownView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher's consent dialog, the agreement and privacy pages, and the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends TestSupport {

    /** The dialog shown once the launcher's one-second check has run. */
    private static Dialog consentDialog() {
        // Advances the main looper's clock by one second so the delayed check can run;
        // getLatestDialog is null if no dialog has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    private static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; otherwise returns the class the intent targets,
        // which assertEquals compares by identity.
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void agreeingSavesAgreementAndOpensSplash() throws Exception {
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after setup, with no time advanced, no dialog exists yet.
        assertEquals(null, ShadowDialog.getLatestDialog());
        Dialog dialog = consentDialog();
        assertTrue(dialog.isShowing());

        // Agreeing saves the flag, starts the splash and finishes the launcher without any further
        // idling, since the assertions follow at once.
        dialog.findViewById(R.id.btn_submit).performClick();

        assertTrue(ParUtils.isAgree());
        assertEquals(SplashActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenThePagesAndDecliningOpensMainWithoutSaving() throws Exception {
        ActivityController<StartUpActivity> controller = Robolectric.buildActivity(StartUpActivity.class).setup();
        StartUpActivity activity = controller.get();
        Dialog dialog = consentDialog();

        dialog.findViewById(R.id.tv_user_agree).performClick();
        assertEquals(UserAgActivity.class, nextStarted(activity));
        // Cycling the launcher through stop and restart, as coming back from the agreement page
        // does, must keep the same dialog rather than show a new one.
        controller.pause().stop().restart().start().resume();
        assertEquals(dialog, consentDialog());
        dialog.findViewById(R.id.tv_private).performClick();
        assertEquals(PrivacyActivity.class, nextStarted(activity));

        dialog.findViewById(R.id.tv_no_agree).performClick();
        assertEquals(MainActivity.class, nextStarted(activity));
        // Declining still enters the app but leaves agreement unsaved.
        assertFalse(ParUtils.isAgree());
    }

    @Test
    public void savedAgreementGoesStraightToSplash() throws Exception {
        // With agreement already saved, the one-second check skips the dialog entirely.
        SharedPrefUtils.saveBoolean(AirApplication.getInstance(), "AGREE", true);
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(SplashActivity.class, nextStarted(activity));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementAndPrivacyPagesShowTheirBundledPages() throws Exception {
        UserAgActivity agreement = Robolectric.buildActivity(UserAgActivity.class).setup().get();
        WebView page = agreement.findViewById(R.id.wv_user_ag);
        // Both pages use the web view id wv_user_ag: the agreement page loads fuwu.html and the
        // privacy page loads yinsi.html.
        assertEquals("file:///android_asset/fuwu.html", shadowOf(page).getLastLoadedUrl());
        agreement.findViewById(R.id.iv_back).performClick();
        assertTrue(agreement.isFinishing());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        page = privacy.findViewById(R.id.wv_user_ag);
        assertEquals("file:///android_asset/yinsi.html", shadowOf(page).getLastLoadedUrl());
    }

    private void agreeWithSplashEntry(boolean showAd) {
        AirApplication app = AirApplication.getInstance();
        SharedPrefUtils.saveBoolean(app, "AGREE", true);
        SDKInitUtils.init(app);
        List<AdInfo> ads = new ArrayList<>();
        // A single splash entry whose last argument is the showAd switch; the list is saved under
        // Ad_save_key.
        ads.add(new AdInfo("control_kaiping", "887592677", "splash", showAd));
        SharedPrefUtils.saveObject(app, "Ad_save_key", ads);
    }

    @Test
    public void splashShowsTheAdWithCountdownThenOpensMain() throws Exception {
        agreeWithSplashEntry(true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout container = activity.findViewById(R.id.splash_container);
        // The container holds the ad view with a CountdownView on top at index 1, and nothing
        // starts until the countdown ends.
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(1) instanceof CountdownView);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Six seconds of looper time covers the countdown, after which MainActivity starts and the
        // splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MainActivity.class, nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashGoesStraightToMainWithoutAnEnabledEntryOrAgreement() throws Exception {
        agreeWithSplashEntry(false);
        SplashActivity disabled = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, nextStarted(disabled));
        // A disabled entry starts MainActivity during setup and adds no views to the container.
        assertEquals(0, ((FrameLayout) disabled.findViewById(R.id.splash_container)).getChildCount());

        // An empty ad list, and then AGREE set to false with that same list, must each skip the ad
        // as well.
        SharedPrefUtils.saveObject(AirApplication.getInstance(), "Ad_save_key", new ArrayList<AdInfo>());
        SplashActivity noEntry = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, nextStarted(noEntry));

        SharedPrefUtils.saveBoolean(AirApplication.getInstance(), "AGREE", false);
        SplashActivity notAgreed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, nextStarted(notAgreed));
    }
}
