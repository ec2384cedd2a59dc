/*
 * Robolectric tests of the plan detail screen, which is opened with a plan's id as an int extra.
 * One test adds a day counter and a memo to the seeded countdowns and opens the detail for one
 * plan of each type. It checks the title and its color, the remaining-days line, the date written
 * with 年, 月 and 日, and that a background is set. It then checks that edit starts the editor for
 * that type with the same id and closes the detail. A second test opens the detail of a plan whose
 * background is a named video.
 */
package com.melvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.melvivia.activity.AirApplication;
import com.melvivia.activity.PlanBeiWangLuActivity;
import com.melvivia.activity.PlanDaoJiShiActivity;
import com.melvivia.activity.PlanDetailActivity;
import com.melvivia.activity.PlanLeiJiRiActivity;
import com.melvivia.activity.R;
import com.melvivia.db.AppRoomDatabase;
import com.melvivia.model.PlanEnity;
import com.melvivia.utils.CalendarUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanDetailTest extends TestSupport {

    @Test
    public void detailShowsThePlanAndEditOpensTheEditorOfItsType() throws Exception {
        awaitPlans(4);
        PlanListTest.insert("读书", "2");
        PlanListTest.insert("买菜", "3");
        // The four seeded countdowns plus the two inserts make six plans. Rows 0, 4 and 5 are then
        // a countdown, a day counter and a memo, in the same order as the editors array.
        List<PlanEnity> plans = awaitPlans(6);
        Class<?>[] editors = {PlanDaoJiShiActivity.class, PlanLeiJiRiActivity.class, PlanBeiWangLuActivity.class};
        int[] rows = {0, 4, 5};
        for (int i = 0; i < rows.length; i++) {
            PlanEnity plan = plans.get(rows[i]);
            Intent intent = new Intent().putExtra("id", plan.getId().intValue());
            Activity detail = PlanEditorTest.open(PlanDetailActivity.class, intent);
            TextView title = detail.findViewById(R.id.tv_d_title);
            assertEquals(plan.getTitle(), title.getText().toString());
            assertEquals(Color.parseColor(plan.getTextColor()), title.getCurrentTextColor());
            // The expected remaining-days line uses this same day count for every plan type, day
            // counters and memos included.
            int days = CalendarUtil.compareDays(CalendarUtil.getCurrentTime("yyyy-MM-dd"), plan.getUpdate_time());
            assertEquals("剩余天数:" + days + "天", PlanEditorTest.text(detail, R.id.tv_d_warn));
            String ymd = plan.getUpdate_time();
            // The stored yyyy-MM-dd string is cut by position; for example, 2030-01-01 must
            // display as 2030年01月01日.
            assertEquals(ymd.substring(0, 4) + "年" + ymd.substring(5, 7) + "月" + ymd.substring(8, 10) + "日",
                    PlanEditorTest.text(detail, R.id.tv_d_time));
            assertNotNull(detail.findViewById(R.id.cl_detail).getBackground());

            detail.findViewById(R.id.tv_edit).performClick();
            Intent edit = shadowOf(detail).getNextStartedActivity();
            assertEquals(editors[i].getName(), edit.getComponent().getClassName());
            assertEquals(plan.getId().intValue(), edit.getIntExtra("id", 0));
            assertTrue(detail.isFinishing());
        }
    }

    @Test
    public void detailOfAPlanWithAVideoBackgroundOpens() throws Exception {
        awaitPlans(4);
        final PlanEnity plan = new PlanEnity();
        plan.setTitle("看海");
        plan.setPlanType("1");
        // Color 0 with the drawable set to a video name matches what the editor saves after a
        // video background is picked.
        plan.setUpdate_time("2030-01-01");
        plan.setColor(0);
        plan.setDrawable("video_bg_1");
        plan.setTextColor("#000000");
        offMain(new Callable<Void>() {
            @Override
            public Void call() {
                AppRoomDatabase.getInstance(AirApplication.getInstance()).getPlanDao().insertPlan(plan);
                return null;
            }
        });
        // The new plan comes after the four seeded ones, at index 4 of five.
        Intent intent = new Intent().putExtra("id", awaitPlans(5).get(4).getId().intValue());
        Activity detail = PlanEditorTest.open(PlanDetailActivity.class, intent);
        assertEquals("看海", PlanEditorTest.text(detail, R.id.tv_d_title));
    }
}
