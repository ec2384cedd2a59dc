/*
 * Shows each video background named in DBConstant.videoBgs as a rounded still image from res/raw,
 * and passes a tapped item's position and name to the listener. The adapter keeps no selection, so
 * what a tap changes is up to the listener.
 */
package com.melvivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.activity.R;
import com.melvivia.db.DBConstant;
import com.melvivia.utils.GlideUtils;

import java.util.List;

/**
 * Row of the video backgrounds in DBConstant.videoBgs. A tap reports the position and the name.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context mContext;
    private ItemCall mItemCall;
    /**
     * This is the same list object as DBConstant.videoBgs, so the rows follow that list's order
     * and count.
     */
    private List<String> mdatas = DBConstant.videoBgs;

    public VideoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_bg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide loads the still asynchronously, and the placeholder drawable shows until it
        // arrives.
        GlideUtils.loadVideoImage(mContext, mdatas.get(position), holder.iv_bg);
        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, taps are ignored.
                if (mItemCall != null) {
                    mItemCall.itemClick(position, mdatas.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    public void setItemListener(ItemCall itemCall) {
        this.mItemCall = itemCall;
    }

    public interface ItemCall {
        public void itemClick(int positon, String name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_bg;

        ViewHolder(View view) {
            super(view);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }
}
