/*
 * Robolectric tests of what the app sets up at start: the seeded default plans, the lookup of
 * saved ad settings by zone, and the agreement flag read back through ParUtils.
 */
package com.melvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvivia.activity.AirApplication;
import com.melvivia.model.AdInfo;
import com.melvivia.model.PlanEnity;
import com.melvivia.utils.ParUtils;
import com.melvivia.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends TestSupport {

    /**
     * Each seeded plan must have type "1", a non-empty title and a positive colour resource.
     */
    @Test
    public void firstStartSeedsTheFourDefaultPlansOnce() throws Exception {
        AirApplication app = (AirApplication) RuntimeEnvironment.getApplication();
        List<PlanEnity> plans = awaitPlans(4);
        assertEquals(4, plans.size());
        for (PlanEnity plan : plans) {
            assertEquals("1", plan.getPlanType());
            assertTrue(plan.getTitle().length() > 0);
            assertTrue(plan.getColor() > 0);
        }

        // Calling onCreate a second time, then sleeping 300 ms so any background seeding can
        // finish, must leave the count at four. A repeated start must not add a second set of
        // defaults.
        app.onCreate();
        Thread.sleep(300);
        assertEquals(4, allPlans().size());
    }

    @Test
    public void savedAdListIsFoundByZone() {
        List<AdInfo> ads = new ArrayList<>();
        ads.add(new AdInfo("control_kaiping", "1001", "splash", true));
        ads.add(new AdInfo("control_jili", "1002", "reward", false));
        SharedPrefUtils.saveObject(AirApplication.getInstance(), "Ad_save_key", ads);

        // getAdData finds an entry by its zone string and returns null for a zone that is not in
        // the saved list.
        AdInfo reward = ParUtils.getAdData("control_jili");
        assertEquals("1002", reward.getAdId());
        assertFalse(reward.isShowAd());
        assertNull(ParUtils.getAdData("control_chaping"));
    }

    @Test
    public void agreementSavedByStartUpIsWhatParUtilsReads() {
        // The flag reads false until something stores it in this test's fresh application.
        assertFalse(ParUtils.isAgree());
        SharedPrefUtils.saveBoolean(AirApplication.getInstance(), "AGREE", true);
        assertTrue(ParUtils.isAgree());
    }
}
