/*
 * A bottom sheet for editing a short text. The layout is inflated in the constructor, wired up in
 * onCreate, and attached as the content view in onStart. The field starts with the given content
 * and a counter shows the trimmed length against 30. The send key or the submit button passes the
 * raw text and the caller's type to a ContentCall. Submit also closes the sheet, but the send key
 * leaves it open.
 */
package com.melvivia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvivia.activity.R;

/**
 * Bottom sheet dialog for entering text content.
 */

public class InputDF extends BottomSheetDialog {
    private String mContent;
    /**
     * Inflated with no parent, so onCreate can find and wire its children before onStart attaches
     * it.
     */
    private View popupWindow_view;
    private Context mContext;

    private ContentCall mContentCall;
    /**
     * Passed back unchanged as the first argument of contentCall.
     */
    private int mType;

    public InputDF(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindow_view = inflater.inflate(R.layout.df_content_input, null, false);
    }

    public InputDF(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindow_view = inflater.inflate(R.layout.df_content_input, null, false);
    }

    protected InputDF(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindow_view = inflater.inflate(R.layout.df_content_input, null, false);
    }

    /**
     * The only constructor that sets mContent and mType. The others leave the content null and the
     * type 0.
     */
    public InputDF(Context context, String content, int type) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindow_view = inflater.inflate(R.layout.df_content_input, null, false);
        mContent = content;
        mType = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EditText et_comment = popupWindow_view.findViewById(R.id.et_comment);

        TextView tv_count = popupWindow_view.findViewById(R.id.tv_count);
        TextView tv_submit = popupWindow_view.findViewById(R.id.tv_submit);
        TextView tv_cancel = popupWindow_view.findViewById(R.id.tv_cancel);
        et_comment.setText(mContent);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The watcher is added after the first setText, so that call does not update the counter.
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed characters, so "  ab " shows "2/30", while the callbacks still
                // receive the untrimmed text.
                tv_count.setText(s.toString().trim().length() + "/" + "30");
            }
        });

        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. Returning true consumes it, and other
                // actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {//判断当按下发送键时执行相应的操作
                    if (mContentCall != null)
                        mContentCall.contentCall(mType, et_comment.getText().toString());
                    return true;
                }
                return false;
            }
        });

        SoftKeyBoardListener.setListener(et_comment, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        // Calls the callback if one is set, then dismisses even when there is none.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContentCall != null)
                    mContentCall.contentCall(mType, et_comment.getText().toString());
                 dismiss();
            }
        });

        // This second setText runs after the watcher is attached, so it sets the counter for the
        // starting text. For example, "hello" shows "5/30".
        et_comment.setText(mContent);
        // Moves the caret to the end. TextUtils.isEmpty also covers a null mContent, which would
        // otherwise throw on length().
        et_comment.setSelection(TextUtils.isEmpty(mContent)?0:mContent.length());
        et_comment.setFocusable(true);
        et_comment.setFocusableInTouchMode(true);
        et_comment.requestFocus();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the inflated view here because its listeners were already attached in onCreate.
        setContentView(popupWindow_view);
    }

    public void setListener(ContentCall contentCall) {
       mContentCall = contentCall;
    }


    /**
     * Receives the type given to the constructor and the current text.
     */
    public interface ContentCall{
        void contentCall(int type, String content);
    }
}
