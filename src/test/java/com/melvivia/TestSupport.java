package com.melvivia;

import android.os.Looper;

import com.melvivia.activity.AirApplication;
import com.melvivia.db.AppRoomDatabase;
import com.melvivia.model.PlanEnity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: waits for the app's worker threads (Room, seeding) while the
 * paused main looper is run. Robolectric gives every test a new application and data folder but
 * keeps static fields, so the database singleton is dropped after each test.
 */
public class TestSupport {

    @After
    public void dropDatabaseSingleton() throws Exception {
        Field instance = AppRoomDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static final ExecutorService ROOM_THREAD = Executors.newSingleThreadExecutor();

    /** Runs a Room call off the main thread, as the app does, and returns its result. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        return ROOM_THREAD.submit(call).get();
    }

    public static List<PlanEnity> allPlans() throws Exception {
        return offMain(new Callable<List<PlanEnity>>() {
            @Override
            public List<PlanEnity> call() {
                return AppRoomDatabase.getInstance(AirApplication.getInstance()).getPlanDao().getAllPlans();
            }
        });
    }

    /** The plans once there are at least count of them, or what is there after two seconds. */
    public static List<PlanEnity> awaitPlans(int count) throws Exception {
        List<PlanEnity> plans = allPlans();
        for (int i = 0; i < 40 && plans.size() < count; i++) {
            Thread.sleep(50);
            plans = allPlans();
        }
        return plans;
    }

    /** Runs what is due on the paused main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets worker threads finish and runs what they posted to the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idle();
        }
    }
}
