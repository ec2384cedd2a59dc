/*
 * Shows brands in a grid, each cell with the name and an icon for whether it is selected. setData
 * keeps the given list and notifies; with no list the grid is empty and getItem gives null.
 */
package com.melvivia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.activity.R;
import com.melvivia.model.BrandInfoModel;

import java.util.List;

public class HotBrandGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<BrandInfoModel> mBrands;


    public HotBrandGridAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<BrandInfoModel> list) {
        // The reference is kept as is, so changes the caller makes to that list show at the next
        // redraw.
        mBrands = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBrands == null ? 0 : mBrands.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public BrandInfoModel getItem(int position) {
        return mBrands == null ? null : mBrands.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final HotBrandViewHolder holder;
        // A cell view is inflated once and its holder is stored as the tag, so reused views skip
        // findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city_gridview,
                    parent, false);
            holder = new HotBrandViewHolder();
            holder.name = view.findViewById(R.id.tv_hot_city_name);
            holder.imageView = view.findViewById(R.id.iv_hot_selected_status);
            view.setTag(holder);
        } else {
            holder = (HotBrandViewHolder) view.getTag();
        }

        // Both branches set the icon, so a reused cell does not keep the earlier brand's icon.
        if (mBrands.get(position).isSelected()) {
            holder.imageView.setImageResource(R.drawable.ic_selected_bg);
        }else {
            holder.imageView.setImageResource(R.drawable.ic_no_selected_bg);
        }
        holder.name.setText(mBrands.get(position).getName());
        return view;
    }

    public static class HotBrandViewHolder {
        TextView name;
        ImageView imageView;
    }
}
