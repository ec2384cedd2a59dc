/*
 * Shows six fixed colour swatches in a RecyclerView and ticks the one whose code matches the
 * selected colour. A tap stores that colour as the selection, rebinds every row so only it keeps
 * the tick, and then reports its position and code to the listener.
 */
package com.melvivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.activity.R;
import com.melvivia.utils.ColorUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Row of text colours for a plan. The selected one is ticked; a tap selects it and reports it.
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {

    private Context mContext;
    private ItemCall mItemCall;
    private List<String> mdatas = Arrays.asList("#ffffff", "#000000", "#e53935", "#fdd835", "#43a047", "#1e88e5");
    /**
     * Starts on white, so the first swatch is ticked until setColor or a tap changes it.
     */
    private String mColor = "#ffffff";

    public TextColorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_text_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String color = mdatas.get(position);
        holder.tv_color.setBackgroundColor(ColorUtils.parseColor(color));
        // The match ignores case, so a stored "#FFFFFF" still ticks the first swatch.
        holder.tv_color.setText(color.equalsIgnoreCase(mColor) ? "✓" : "");
        holder.tv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mColor = color;
                // Every row is rebound, not only the two that changed, so the previous tick is
                // cleared wherever it was.
                notifyDataSetChanged();
                if (mItemCall != null) {
                    mItemCall.itemClick(position, color);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    /** Marks color as the selected one; the caller notifies. */
    public void setColor(String color) {
        mColor = color;
    }

    public void setItemListener(ItemCall itemCall) {
        this.mItemCall = itemCall;
    }

    public interface ItemCall {
        public void itemClick(int positon, String color);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_color;

        ViewHolder(View view) {
            super(view);
            tv_color = view.findViewById(R.id.tv_color);
        }
    }
}
