/*
 * An item decoration that gives only the first adapter item a 10dp left inset, so the list starts
 * indented while every later item keeps the offsets set by the base class.
 */
package com.melvivia.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.utils.DevicesUtil;

/**
 * Adds left padding before the first item of a RecyclerView.
 */

public class FirstPaddingDecoration  extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter position 0 is the first data item, whatever scroll position the row is currently
        // shown at.
        if (parent.getChildAdapterPosition(view) == 0) {
            // The 10dp value is converted to whole pixels by truncation and applied only as a left
            // offset.
            outRect.set((int)DevicesUtil.dpToPx(10),0 ,0 ,0);
        }
    }
}
