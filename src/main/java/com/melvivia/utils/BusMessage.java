package com.melvivia.utils;

/**
 * An EventBus message: type tells what it is about, what carries the value (CalendarDF posts type
 * 3 with the picked repeat index).
 */
public class BusMessage {
    public int type;
    public int what;

    public BusMessage(int type, int what) {
        this.type = type;
        this.what = what;
    }
}
