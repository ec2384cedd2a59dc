/*
 * Adds to BaseModel's code and msg a data object that holds the list of top-level areas.
 */
package com.melvivia.model;

import java.util.List;

public class CityPickerModel extends BaseModel{
    public DataBean data;

    public static class DataBean {
        public List<AreaModel> areas;
    }
}
