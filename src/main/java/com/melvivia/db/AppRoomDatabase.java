/*
 * Holds the one Room database file, plan.db, with its single PlanEnity table, and hands out its
 * PlanDao.
 */
package com.melvivia.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melvivia.model.PlanEnity;

@Database(entities = {PlanEnity.class}, version = 1, exportSchema = false)
public abstract class AppRoomDatabase extends RoomDatabase {
    private static final String DB_NAME = "plan.db";
    private static volatile AppRoomDatabase instance;

    // Double-checked locking on the volatile field builds the database only once even when threads
    // race, and the application context keeps an activity from being held.
    public static AppRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRoomDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppRoomDatabase.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract PlanDao getPlanDao();
}
