/*
 * Robolectric tests of MainActivity's bottom tabs and of FeedbackActivity. After setup and after
 * each tab click the main looper is idled, so fragment transactions and navigation posted by the
 * click have run before anything is checked. nextStarted and currentFragment read back where a
 * click led: the launched activity class and the fragment shown inside the navigation host.
 */
package com.melvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivia.activity.AgencyFragment;
import com.melvivia.activity.ChoseDeviceActivity;
import com.melvivia.activity.FeedbackActivity;
import com.melvivia.activity.HomeFragment;
import com.melvivia.activity.MainActivity;
import com.melvivia.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's tabs, the home tab and the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends TestSupport {

    /**
     * Returns null when no activity was started. Robolectric removes the intent it returns, so a
     * later call sees only newer launches.
     */
    private static String nextStarted(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeTabAddControlsOpenTheDevicePicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("遥控器", activity.getSupportActionBar().getTitle().toString());

        // Both add controls must open the device picker. Because each check takes its intent off
        // the queue, the second check sees only btn_add's launch.
        activity.findViewById(R.id.iv_add).performClick();
        assertEquals(ChoseDeviceActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.btn_add).performClick();
        assertEquals(ChoseDeviceActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void bottomTabsSwitchBetweenHomeAndPlansAndTheTitleFollows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The title must follow the selected tab in both directions, not just on the first switch.
        activity.findViewById(R.id.agencyFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("待办", activity.getSupportActionBar().getTitle().toString());
        assertTrue(currentFragment(activity) instanceof AgencyFragment);

        activity.findViewById(R.id.homeFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("遥控器", activity.getSupportActionBar().getTitle().toString());
        assertTrue(currentFragment(activity) instanceof HomeFragment);
    }

    /**
     * The fragment with id fragment is the navigation host. The primary navigation fragment of its
     * child manager is the destination on screen.
     */
    private static Fragment currentFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void feedbackCountsTypedTextAndSubmitsOnlyNonEmptyText() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.et_txt);
        TextView tip = activity.findViewById(R.id.tv_tip);

        // An empty submit only shows a toast and leaves the screen open.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The counter updates as the text changes. These six characters give "6/500".
        text.setText("遥控器很好用");
        assertEquals("6/500", tip.getText().toString());
        activity.findViewById(R.id.btn_submit).performClick();
        // A non-empty submit sets result code 1 and then finishes.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
