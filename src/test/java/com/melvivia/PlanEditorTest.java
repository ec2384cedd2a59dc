/*
 * Robolectric tests of the three plan editors, reached from the chooser or opened with a plan id.
 * Static helpers, also used by the other test classes, open an editor and settle it, read a text
 * view, press save and poll for the next started screen, drive the date picker, and look for
 * threads still running an editor's nested classes. The tests cover saving with a video
 * background, refusing a blank title, editing and deleting by id, the memo's date, time, repeat
 * and remark inputs, and the date limits of countdowns and day counters.
 */
package com.melvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.activity.AddPlanActivity;
import com.melvivia.activity.PlanBeiWangLuActivity;
import com.melvivia.activity.PlanDaoJiShiActivity;
import com.melvivia.activity.PlanLeiJiRiActivity;
import com.melvivia.activity.R;
import com.melvivia.db.DBConstant;
import com.melvivia.model.PlanEnity;
import com.melvivia.utils.CalendarUtil;
import com.melvivia.view.InputDF;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PlanEditorTest extends TestSupport {

    /**
     * Ordered by plan type: the editor at index i saves planType i + 1, as the first test asserts.
     */
    private static final List<Class<? extends Activity>> EDITORS = Arrays.asList(
            PlanDaoJiShiActivity.class, PlanLeiJiRiActivity.class, PlanBeiWangLuActivity.class);

    /**
     * Waits for the four seeded plans before creating the activity, so an editor opened with an id
     * can find its plan. setup() drives the activity through create, start and resume before it
     * settles.
     */
    static Activity open(Class<? extends Activity> editor, Intent intent) throws Exception {
        awaitPlans(4);
        Activity activity = Robolectric.buildActivity(editor, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Casting to TextView also covers the EditText title. An id missing from the layout gives a
     * null view, so getText throws NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks save and waits for the editor's worker to hand on to the next screen. */
    static Intent save(Activity editor) throws Exception {
        editor.findViewById(R.id.tv_apply).performClick();
        Intent next = null;
        // Makes up to 40 settle-and-check rounds. It returns null if nothing starts, and callers
        // that read the intent would then fail with NullPointerException.
        for (int i = 0; i < 40 && next == null; i++) {
            settle();
            next = shadowOf(editor).getNextStartedActivity();
        }
        return next;
    }

    /** Picks a date in the editor's date dialog, as its OK button does. */
    static void pickDate(AppCompatActivity editor, Calendar day) {
        // Clicking the date row shows the picker fragment. Idling lets that fragment transaction
        // commit before the fragment is looked up by its tag.
        editor.findViewById(R.id.ll_calendar).performClick();
        idle();
        DatePickerDialog dpd = (DatePickerDialog) editor.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Calendar.MONTH is zero-based, which matches the month argument the picker takes.
        // Selecting a day alone only changes the dialog; notifying is what passes the date to the
        // editor.
        dpd.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dpd.notifyOnDateListener();
        dpd.dismiss();
        idle();
    }

    /** Whether a thread still runs code of the editor, such as its save worker. */
    static boolean runsCodeOf(Class<?> editor) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Nested and anonymous classes have binary names of the form Outer$Name or
                // Outer$1. A frame from a worker declared inside the editor therefore matches this
                // prefix, while frames of the activity class itself do not.
                if (frame.getClassName().startsWith(editor.getName() + "$")) return true;
            }
        }
        return false;
    }

    static Calendar daysFromToday(int days) {
        // Keeps the current time of day in the default time zone. Adding days rolls over months
        // and years, so Jan 31 plus one gives Feb 1.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    static String ymd(Calendar day) {
        // %tF prints yyyy-MM-dd, for example 2030-01-01, which is the form plans store dates in.
        return String.format("%tF", day);
    }

    @Test
    public void chooserOpensEachEditorWhoseSavedPlanShowsInTheList() throws Exception {
        // The chooser rows are listed in the same order as EDITORS, so row i must start editor i.
        int[] rows = {R.id.rl_daojiri, R.id.rl_leijiri, R.id.rl_beiwanglu};
        for (int i = 0; i < rows.length; i++) {
            AddPlanActivity chooser = Robolectric.buildActivity(AddPlanActivity.class).setup().get();
            chooser.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(chooser).getNextStartedActivity();
            assertEquals(EDITORS.get(i).getName(), intent.getComponent().getClassName());
            assertTrue(chooser.isFinishing());

            Activity editor = open(EDITORS.get(i), intent);
            ((EditText) editor.findViewById(R.id.tv_title_top)).setText("计划" + i);
            ((RecyclerView) editor.findViewById(R.id.rv_video_bg)).getChildAt(0).performClick();
            // Before saving, the title is set and the first video background is tapped, so the
            // saved plan should carry videoBgs[0] as its drawable and 0 as its color.
            Intent next = save(editor);
            assertEquals(AddPlanActivity.class.getName(), next.getComponent().getClassName());
            // On success the editor goes back to the chooser with result 1.
            assertEquals(1, next.getIntExtra("result", 0));
            // Each pass adds one plan after the four seeded ones: pass i expects 5 + i plans, with
            // the new one at index 4 + i.
            PlanEnity saved = awaitPlans(5 + i).get(4 + i);
            assertEquals("计划" + i, saved.getTitle());
            assertEquals(String.valueOf(i + 1), saved.getPlanType());
            assertEquals(DBConstant.videoBgs.get(0), saved.getDrawable());
            assertEquals(0, saved.getColor().intValue());
            // Advances the main looper four seconds and gives other threads a moment to finish. It
            // then requires that no thread is still running one of the editor's nested classes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(100);
            assertFalse(runsCodeOf(EDITORS.get(i)));
        }
        List<String> titles = PlanListTest.rowTitles(PlanListTest.openList());
        // The three saved plans follow the seeded four in the list, in the order they were saved.
        assertEquals(Arrays.asList("计划0", "计划1", "计划2"), titles.subList(4, 7));
    }

    @Test
    public void blankTitleIsRefusedAndNothingSaved() throws Exception {
        for (Class<? extends Activity> type : EDITORS) {
            Activity editor = open(type, new Intent());
            ((EditText) editor.findViewById(R.id.tv_title_top)).setText("   ");
            editor.findViewById(R.id.tv_apply).performClick();
            settle();
            assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(editor).getNextStartedActivity());
        }
        // The three refused saves leave only the four seeded plans.
        assertEquals(4, allPlans().size());
    }

    @Test
    public void editorOpenedWithIdEditsAndDeletesThatPlan() throws Exception {
        List<PlanEnity> seeded = awaitPlans(4);
        Intent edit = new Intent().putExtra("id", seeded.get(0).getId().intValue());
        Activity editor = open(PlanDaoJiShiActivity.class, edit);
        // Opening with an id puts the editor in edit mode: a different header, the plan's title
        // and date filled in, and the delete button shown.
        assertEquals("修改倒计时", text(editor, R.id.tv_title));
        assertEquals("元旦", text(editor, R.id.tv_title_top));
        assertEquals(seeded.get(0).getUpdate_time(), text(editor, R.id.tv_select_time));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_plan_del).getVisibility());
        ((EditText) editor.findViewById(R.id.tv_title_top)).setText("新年");
        save(editor);
        List<PlanEnity> plans = allPlans();
        // Saving an edit updates the plan in place: there are still four plans, the date is
        // unchanged and the title is new.
        assertEquals(4, plans.size());
        assertEquals("新年", plans.get(0).getTitle());
        assertEquals(seeded.get(0).getUpdate_time(), plans.get(0).getUpdate_time());

        Intent delete = new Intent().putExtra("id", seeded.get(1).getId().intValue());
        editor = open(PlanLeiJiRiActivity.class, delete);
        editor.findViewById(R.id.tv_plan_del).performClick();
        settle();
        assertTrue(editor.isFinishing());
        assertEquals(3, allPlans().size());
        // Deleting works by id even from an editor of a different type. The second seeded
        // countdown is gone, so the third moves up to index 1.
        assertEquals("国庆节", allPlans().get(1).getTitle());
    }

    @Test
    public void memoTakesDateThenTimeRepeatAndRemark() throws Exception {
        AppCompatActivity memo = (AppCompatActivity) open(PlanBeiWangLuActivity.class, new Intent());
        // Before any input, the memo editor's type label reads the same as the countdown editor's.
        assertEquals("倒计日", text(memo, R.id.tv_type));
        Calendar tomorrow = daysFromToday(1);
        pickDate(memo, tomorrow);
        // Picking a date in the memo editor leads on to the time picker. The time is confirmed
        // unchanged, so the check below matches only the pattern; tomorrow gives a count of 1.
        TimePickerDialog tpd = (TimePickerDialog) memo.getSupportFragmentManager().findFragmentByTag("Timepickerdialog");
        tpd.notifyOnDateListener();
        tpd.dismiss();
        idle();
        String time = text(memo, R.id.tv_select_time);
        assertTrue(time, time.matches(ymd(tomorrow) + " \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("1", text(memo, R.id.tv_count));

        memo.findViewById(R.id.ll_circle).performClick();
        idle();
        DialogFragment circle = (DialogFragment) memo.getSupportFragmentManager().findFragmentByTag("circleDf");
        // The repeat dialog's tv_2 is circleText[2], 每周, which is expected to be saved as circle
        // 2.
        assertEquals("每周", ((TextView) circle.getView().findViewById(R.id.tv_2)).getText().toString());
        circle.getView().findViewById(R.id.tv_2).performClick();
        idle();
        assertEquals("每周", text(memo, R.id.tv_circle));

        memo.findViewById(R.id.ll_remark).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("带伞");
        input.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("带伞", text(memo, R.id.tv_remark));
        // A newly created InputDF shown on its own must also show its edit box, outside the remark
        // flow.
        InputDF plain = new InputDF(memo);
        plain.show();
        idle();
        assertTrue(plain.findViewById(R.id.et_comment).isShown());

        ((RecyclerView) memo.findViewById(R.id.rv_video_bg)).getChildAt(1).performClick();
        ((RecyclerView) memo.findViewById(R.id.rv_bg)).getChildAt(3).performClick();
        ((RecyclerView) memo.findViewById(R.id.rv_tv_colors)).getChildAt(1).performClick();
        // The clicks above pick video 1, then background 3, then text color 1. The later
        // background pick must clear the video, leaving color bgs[3] and an empty drawable, and
        // text color 1 is black.
        idle();
        assertEquals(Color.BLACK, ((TextView) memo.findViewById(R.id.tv_type)).getCurrentTextColor());

        ((EditText) memo.findViewById(R.id.tv_title_top)).setText("出门");
        save(memo);
        PlanEnity saved = awaitPlans(5).get(4);
        assertEquals(DBConstant.bgs.get(3), saved.getColor());
        assertEquals("", saved.getDrawable());
        assertEquals("#000000", saved.getTextColor());
        // update_time keeps the full date-and-time string shown in the editor, not just the day.
        assertEquals(time, saved.getUpdate_time());
        assertEquals(2, saved.getCircle().intValue());
        assertEquals("带伞", saved.getRemark());
    }

    @Test
    public void countdownRefusesPastDatesAndDayCounterFutureOnes() throws Exception {
        String today = CalendarUtil.getCurrentTime("yyyy-MM-dd");
        AppCompatActivity countdown = (AppCompatActivity) open(PlanDaoJiShiActivity.class, new Intent());
        assertEquals("倒计日", text(countdown, R.id.tv_type));
        // Yesterday is refused with a toast and the date stays at today. Three days ahead is
        // accepted with a count of 3.
        pickDate(countdown, daysFromToday(-1));
        assertEquals("所选日期必须为今日或者是未来日", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(countdown, R.id.tv_select_time));
        pickDate(countdown, daysFromToday(3));
        assertEquals(ymd(daysFromToday(3)), text(countdown, R.id.tv_select_time));
        assertEquals("3", text(countdown, R.id.tv_count));

        // The day counter is the mirror case: tomorrow is refused, and three days back is accepted
        // and counted as 3.
        AppCompatActivity counter = (AppCompatActivity) open(PlanLeiJiRiActivity.class, new Intent());
        pickDate(counter, daysFromToday(1));
        assertEquals("起始日期必须为今日或者是以前日", ShadowToast.getTextOfLatestToast());
        assertEquals(today, text(counter, R.id.tv_select_time));
        pickDate(counter, daysFromToday(-3));
        assertEquals(ymd(daysFromToday(-3)), text(counter, R.id.tv_select_time));
        assertEquals("3", text(counter, R.id.tv_count));
    }
}
