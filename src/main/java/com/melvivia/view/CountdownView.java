/*
 * A skip label that runs a five-second countdown on a main-thread Handler. startCountDown shows 5
 * and schedules tick, and each tick lowers the count and reschedules itself while the count stays
 * above zero. The listener gets onStart at once, then onEnd after five ticks, or onPause if the
 * view leaves its window first.
 */
package com.melvivia.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A "skip" button that counts down from five seconds, once a second, and tells its listener when
 * it starts, when it stops early because it left the window, and when it reaches zero.
 */
public class CountdownView extends AppCompatTextView {
    private static final int SECONDS = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int remaining;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 5, the label reads 4, 3, 2 and 1 a second apart. The fifth tick
            // reaches 0 and calls onEnd without ever showing 0.
            remaining--;
            if (remaining > 0) {
                showRemaining();
                handler.postDelayed(this, 1000);
            } else {
                counting = false;
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 12, 24, 12);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // Removing any pending tick first keeps a restart from running two tick chains at once.
        handler.removeCallbacks(tick);
        remaining = SECONDS;
        counting = true;
        showRemaining();
        handler.postDelayed(tick, 1000);
        if (listener != null) {
            listener.onStart();
        }
    }

    private void showRemaining() {
        setText("跳过 " + remaining);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running count reports onPause, and nothing restarts it when the view is attached
        // again.
        if (counting) {
            handler.removeCallbacks(tick);
            counting = false;
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    public interface CountdownListener {
        void onStart();

        void onPause();

        void onEnd();
    }
}
