package com.melvivia.model;

/**
 * One room of the room picker, and whether the user picked it.
 */
public class RoomModel {
    private String id;
    private String roomName;
    private boolean selected;

    public RoomModel(String id, String roomName) {
        this.id = id;
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
