/*
 * A bottom dialog that offers five labelled choices and a cancel button. Tapping a choice posts a
 * BusMessage(3, index) on the default EventBus, passes the same index to an optional
 * CalendarDFListener, and then dismisses the dialog. The labels come from DBConstant.circleText.
 * The instance() factory stores a starting index in the fragment arguments, and initView copies
 * that argument into mIndex.
 */
package com.melvivia.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvivia.activity.R;
import com.melvivia.db.DBConstant;
import com.melvivia.utils.BusMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Click to select the menu to open from the bottom.
 */

public class CalendarDF extends BaseBottomDialogFragment {
    /**
     * Starting index read from the arguments. The click handlers pass their own fixed indices and
     * do not read or change this field.
     */
    public int mIndex = 0;
    private TextView tv_0, tv_1, tv_2, tv_3,tv_4, tv_cancel;
    /**
     * Optional callback. When it is null, a tap still posts to the EventBus and dismisses the
     * dialog.
     */
    private CalendarDFListener mListener;


    @Override
    protected int getContentViewLayoutID() {
        // The layout must contain tv_0 to tv_4 and tv_cancel, or the matching findViewById returns
        // null and the setText call on it throws.
        return R.layout.df_circle;
    }

    @Override
    protected void init() {
        tv_0 = mContentView.findViewById(R.id.tv_0);
        tv_1 = mContentView.findViewById(R.id.tv_1);
        tv_2 = mContentView.findViewById(R.id.tv_2);
        tv_3 = mContentView.findViewById(R.id.tv_3);
        tv_4 = mContentView.findViewById(R.id.tv_4);
        tv_cancel = mContentView.findViewById(R.id.tv_cancel);
        // DBConstant.circleText must hold at least five entries, or one of these lookups throws.
        tv_0.setText(DBConstant.circleText[0]);
        tv_1.setText(DBConstant.circleText[1]);
        tv_2.setText(DBConstant.circleText[2]);
        tv_3.setText(DBConstant.circleText[3]);
        tv_4.setText(DBConstant.circleText[4]);
        // Each choice handler posts to the bus, then calls the listener, then dismisses. Tapping
        // the third row, for example, posts BusMessage(3, 2) and then calls setIndex(2).
        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BusMessage(3, 0));
                if (mListener != null)
                    mListener.setIndex(0);
                dismiss();
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BusMessage(3, 1));
                if (mListener != null)
                    mListener.setIndex(1);
                dismiss();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BusMessage(3, 2));
                if (mListener != null)
                    mListener.setIndex(2);
                dismiss();
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BusMessage(3, 3));
                if (mListener != null)
                    mListener.setIndex(3);
                dismiss();
            }
        });
        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BusMessage(3, 4));
                if (mListener != null)
                    mListener.setIndex(4);
                dismiss();
            }
        });
        // Cancel only dismisses, so neither bus subscribers nor the listener learn of it.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView(View view) {
        // getArguments() is null unless the fragment was built through instance() or given
        // arguments another way, and then this line throws.
        mIndex = getArguments().getInt(INDEX);
    }

    public static final String INDEX = "index";

    /**
     * Wraps the index in a Bundle under INDEX so initView can read it back.
     */
    public static CalendarDF instance(int index) {
        CalendarDF calendarDF = new CalendarDF();
        Bundle b = new Bundle();
        b.putInt(INDEX, index);
        calendarDF.setArguments(b);

        return calendarDF;
    }

    /**
     * Can be set at any time before a tap, because handlers read mListener when the click happens.
     */
    public void setListener(CalendarDFListener listener) {
       this.mListener = listener;
    }

    public interface CalendarDFListener {
        void setIndex(int index);
    }

}
