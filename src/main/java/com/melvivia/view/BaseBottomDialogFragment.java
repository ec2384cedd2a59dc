package com.melvivia.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A dialog that slides up from the bottom with the subclass's layout: initView reads the
 * arguments, then init sets up the views in mContentView.
 */
public abstract class BaseBottomDialogFragment extends BottomSheetDialogFragment {

    protected View mContentView;

    protected abstract int getContentViewLayoutID();

    protected abstract void initView(View view);

    protected abstract void init();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(getContentViewLayoutID(), container, false);
        initView(mContentView);
        init();
        return mContentView;
    }
}
