package com.melvivia.model;

/**
 * One brand row of the brand picker: its name, the pinyin it is sorted and grouped by, whether it
 * shows in the hot grid, and whether the user picked it.
 */
public class BrandInfoModel {
    private int id;
    private String name;
    private String pinyin;
    private boolean hot;
    private boolean selected;

    public BrandInfoModel(int id, String name, String pinyin, boolean hot) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.hot = hot;
    }

    /**
     * A row that is not a hot brand, such as the "定位" row that heads the list.
     */
    public BrandInfoModel(int id, String name, String pinyin) {
        this(id, name, pinyin, false);
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
