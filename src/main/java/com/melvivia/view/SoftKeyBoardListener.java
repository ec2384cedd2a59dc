package com.melvivia.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over the window that holds a view, from the change
 * in the height of the window's visible frame.
 */
public class SoftKeyBoardListener {

    /** Height changes smaller than this are the window's own, not the keyboard's. */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private int rootViewVisibleHeight;

    public static void setListener(View view, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(view, listener);
    }

    private SoftKeyBoardListener(final View view, final OnSoftKeyBoardChangeListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                } else if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
