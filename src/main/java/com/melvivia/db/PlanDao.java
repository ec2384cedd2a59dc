/*
 * Room generates the plan queries from these declarations. getPlan gives null when no row has the
 * id, and deletePlan with an unknown id removes nothing.
 */
package com.melvivia.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.melvivia.model.PlanEnity;

import java.util.List;

@Dao
public interface PlanDao {
    @Insert
    void insertPlan(PlanEnity plan);

    @Update
    void updatePlan(PlanEnity plan);

    @Query("DELETE FROM PlanEnity WHERE id = :id")
    void deletePlan(int id);

    @Query("SELECT * FROM PlanEnity")
    List<PlanEnity> getAllPlans();

    @Query("SELECT * FROM PlanEnity WHERE planType = :planType")
    List<PlanEnity> getPlanByType(String planType);

    @Query("SELECT * FROM PlanEnity WHERE id = :id")
    PlanEnity getPlan(int id);
}
