package com.melvivia.db;

import com.melvivia.activity.R;
import com.melvivia.model.PlanEnity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fixed data of the plan book: the countdowns seeded on the first start, the list's type filter,
 * and the choices of the editors.
 */
public class DBConstant {

    /** The list's filter: index 0 shows every plan, index n the plans of planType "n". */
    public static String[] titleList = {"全部", "倒计日", "累计日", "备忘录"};
    public static String[] typeList = {"0", "1", "2", "3"};

    /** Background drawables offered by the editors; a plan keeps the one picked in color. */
    public static List<Integer> bgs = Arrays.asList(R.drawable.bg_add_1_7, R.drawable.bg_add_2_7,
            R.drawable.bg_add_3_7, R.drawable.bg_add_4_7);

    /** Video backgrounds by their name under res/raw; a plan keeps the one picked in drawable. */
    public static List<String> videoBgs = Arrays.asList("video_bg_1", "video_bg_2", "video_bg_3");

    /** A memo's repeat, indexed by its circle. */
    public static String[] circleText = {"不重复", "每天", "每周", "每月", "每年"};

    public static PlanEnity daojiriEnity1() {
        return daojiri("元旦", Calendar.JANUARY, 1, R.drawable.bg_add_1_7);
    }

    public static PlanEnity daojiriEnity2() {
        return daojiri("劳动节", Calendar.MAY, 1, R.drawable.bg_add_2_7);
    }

    public static PlanEnity daojiriEnity3() {
        return daojiri("国庆节", Calendar.OCTOBER, 1, R.drawable.bg_add_3_7);
    }

    public static PlanEnity daojiriEnity4() {
        return daojiri("圣诞节", Calendar.DECEMBER, 25, R.drawable.bg_add_4_7);
    }

    /**
     * A countdown (planType "1") to the next month/day from today, in white text on bg.
     */
    private static PlanEnity daojiri(String title, int month, int day, int bg) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.set(today.get(Calendar.YEAR), month, day, 0, 0, 0);
        if (target.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)) {
            target.add(Calendar.YEAR, 1);
        }
        PlanEnity plan = new PlanEnity();
        plan.setTitle(title);
        plan.setPlanType("1");
        plan.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime()));
        plan.setColor(bg);
        plan.setDrawable("");
        plan.setTextColor("#ffffff");
        plan.setRemark("");
        return plan;
    }
}
