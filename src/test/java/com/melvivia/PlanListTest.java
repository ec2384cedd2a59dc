/*
 * Robolectric tests of the plan list on MainActivity, plus helpers the other test classes reuse.
 * openList builds the host, waits for the four seeded plans, taps the agencyFragment tab and
 * settles. rowTitles reads the titles of the rows that are laid out, and insert writes a plan
 * through the Room DAO off the main thread. The tests check the seeded rows, opening detail and
 * the chooser, filtering by type from the title popup, a day counter row, and deleting from the
 * swipe menu.
 */
package com.melvivia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvivia.activity.AddPlanActivity;
import com.melvivia.activity.AirApplication;
import com.melvivia.activity.MainActivity;
import com.melvivia.activity.PlanDetailActivity;
import com.melvivia.activity.R;
import com.melvivia.db.AppRoomDatabase;
import com.melvivia.model.PlanEnity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * The plan list: MainActivity's second bottom tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PlanListTest extends TestSupport {

    static AppCompatActivity openList() throws Exception {
        return openList(Robolectric.buildActivity(MainActivity.class));
    }

    static AppCompatActivity openList(ActivityController<MainActivity> controller) throws Exception {
        awaitPlans(4);
        AppCompatActivity host = controller.setup().get();
        // Idling after setup lets posted startup work run before the tab click. Idling again after
        // the click lets the switch to the list finish.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.agencyFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return host;
    }

    /** The titles of the rows the list shows, top to bottom. */
    static List<String> rowTitles(AppCompatActivity host) {
        // Children are only the rows currently laid out, not every adapter item.
        SwipeRecyclerView list = host.findViewById(R.id.rv_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * The default date, 2030-01-01, lies in the future.
     */
    static void insert(final String title, final String type) throws Exception {
        insert(title, type, "2030-01-01");
    }

    static void insert(final String title, final String type, String date) throws Exception {
        final PlanEnity plan = new PlanEnity();
        plan.setTitle(title);
        plan.setPlanType(type);
        plan.setUpdate_time(date);
        // A drawable background with an empty video name and black text, the same fields the
        // editors fill in.
        plan.setColor(R.drawable.bg_add_1_7);
        plan.setDrawable("");
        plan.setTextColor("#000000");
        // Runs the insert off the main thread, because Room rejects database access on the main
        // thread unless it is configured to allow it.
        offMain(new Callable<Void>() {
            @Override
            public Void call() {
                AppRoomDatabase.getInstance(AirApplication.getInstance()).getPlanDao().insertPlan(plan);
                return null;
            }
        });
    }

    @Test
    public void listShowsTheSeededPlansAndOpensDetailAndChooser() throws Exception {
        AppCompatActivity host = openList();
        assertEquals(Arrays.asList("元旦", "劳动节", "国庆节", "圣诞节"), rowTitles(host));

        SwipeRecyclerView list = host.findViewById(R.id.rv_content);
        // rl_task is the row's tap target; row 1 must open detail with the second plan's id.
        list.getChildAt(1).findViewById(R.id.rl_task).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(allPlans().get(1).getId().intValue(), detail.getIntExtra("id", 0));

        host.findViewById(R.id.iv_add).performClick();
        assertEquals(AddPlanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titlePopupFiltersByType() throws Exception {
        awaitPlans(4);
        insert("读书", "2");
        insert("买菜", "3");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        AppCompatActivity host = openList(controller);
        TextView title = host.findViewById(R.id.tv_title);
        // Before any filter is picked, the header shows the tab's own title rather than a filter
        // name.
        assertEquals("待办", title.getText().toString());

        host.findViewById(R.id.llBaseFragmentTitleLayout).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        // Popup item 2 is titleList[2], which filters to planType typeList[2], that is "2", so
        // only the day counter 读书 remains.
        popup.performItemClick(2);
        settle();
        assertEquals("累计日", title.getText().toString());
        assertEquals(Arrays.asList("读书"), rowTitles(host));

        // Coming back reloads under the filter; the adapter changes only on the main thread.
        controller.pause().stop().restart().start().resume();
        // The item count is checked before settling: while the reload's result waits for the main
        // thread, the adapter must still hold exactly the filtered row.
        Thread.sleep(300);
        SwipeRecyclerView list = host.findViewById(R.id.rv_content);
        assertEquals(1, list.getAdapter().getItemCount());
        settle();
        assertEquals(Arrays.asList("读书"), rowTitles(host));

        host.findViewById(R.id.llBaseFragmentTitleLayout).performClick();
        // Item 0, 全部, shows every type: the 4 seeded plans plus the 2 inserted make 6.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        settle();
        assertEquals("全部", title.getText().toString());
        assertEquals(6, rowTitles(host).size());
    }

    @Test
    public void dayCounterRowShowsTheDaysSinceItsStart() throws Exception {
        awaitPlans(4);
        // A start date 30 days back must display as 30 days passed, and the row's time line shows
        // the start date after a prefix.
        String start = PlanEditorTest.ymd(PlanEditorTest.daysFromToday(-30));
        insert("戒烟", "2", start);
        AppCompatActivity host = openList();
        SwipeRecyclerView list = host.findViewById(R.id.rv_content);
        // The row is found by its title, because this test does not assert where the inserted plan
        // lands in the list.
        View row = list.getChildAt(rowTitles(host).indexOf("戒烟"));
        assertEquals("累计日", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("已过天数", ((TextView) row.findViewById(R.id.tv_count_hint)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("起始日：" + start, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void swipeMenuDeletesThatPlan() throws Exception {
        AppCompatActivity host = openList();
        SwipeRecyclerView list = host.findViewById(R.id.rv_content);
        // The right swipe menu already exists in each row's view, so its first item, delete, can
        // be clicked without swiping.
        View menu = list.getChildAt(1).findViewById(R.id.swipe_right);
        View delete = ((android.view.ViewGroup) menu).getChildAt(0);
        delete.performClick();
        settle();

        // Deleting row 1 removes 劳动节 from both the list and the database.
        assertEquals(Arrays.asList("元旦", "国庆节", "圣诞节"), rowTitles(host));
        assertEquals(3, allPlans().size());
    }
}
