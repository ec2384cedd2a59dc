/*
 * Draws 27 labels, the hot-section label and then A to Z, in equal cells down the view's height,
 * and maps a touch's y position to one of those cells. Each touch event other than up or cancel
 * stores the cell index in choose. When the index changes, the letter is put in the overlay, the
 * overlay is shown and the listener is called. Up or cancel hides the overlay and resets choose.
 * setOverlay and setOnLetterChangedListener must be called before the first touch, because
 * onTouchEvent uses both.
 */
package com.melvivia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvivia.activity.R;
import com.melvivia.utils.PinyinUtils;

/**
 * A column of section letters beside the brand list: the hot section, then A to Z. Touching or
 * dragging over a letter reports it to the listener and shows it in the overlay until the finger
 * lifts.
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {PinyinUtils.HOT, "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is held. This makes the first cell touched after a lift always get
     * reported, even when it is the same letter as before.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.home_txt2));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Subtracting half of ascent plus descent moves the baseline so each glyph is centred
            // vertically in its cell. The centred paint alignment makes getWidth()/2 the
            // horizontal centre.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            overlay.setVisibility(GONE);
            return true;
        }
        // Example: on a 540-pixel bar, y = 170 gives 170/540*27 = 8.5, which truncates to 8, the H
        // cell. The clamp keeps drags past either end on the first or last label.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != choose) {
            choose = index;
            overlay.setText(LETTERS[index]);
            overlay.setVisibility(VISIBLE);
            onLetterChangedListener.onLetterChanged(LETTERS[index]);
        }
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
