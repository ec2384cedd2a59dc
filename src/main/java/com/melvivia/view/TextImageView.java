package com.melvivia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The value text of an editor's row (remark, repeat).
 */
public class TextImageView extends AppCompatTextView {

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
