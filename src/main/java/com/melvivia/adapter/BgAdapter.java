/*
 * Lists the drawable resource ids in DBConstant.bgs as images. Each row loads its id through
 * GlideUtils with a center crop, corner radius 10 and a placeholder, and a tap passes the row's
 * position and resource id to the registered ItemCall.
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

public class BgAdapter extends RecyclerView.Adapter<BgAdapter.ViewHolder> {

    private Context mContext;
    private ItemCall mItemCall;
    /**
     * This holds the same list object as DBConstant.bgs, so the row count and images follow that
     * shared list.
     */
    private List<Integer> mdatas = DBConstant.bgs;

    public BgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_bg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GlideUtils.centerCropCorner(mContext, mdatas.get(position), holder.iv_bg, R.drawable.replace_holder, 10);

        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setItemListener supplies a listener.
                if (mItemCall != null) {
                    mItemCall.itemClick(position,mdatas.get(position));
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
        /**
         * resId is the drawable id at that position, as in itemClick(2, bgs.get(2)).
         */
        public void itemClick(int positon,int resId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView iv_bg;

        ViewHolder(View view) {
            super(view);
            iv_bg = view.findViewById(R.id.iv_bg);
        }
    }
}
