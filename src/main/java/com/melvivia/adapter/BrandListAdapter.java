/*
 * Feeds a ListView of brands using two row types: position 0 is a grid of the brands marked hot,
 * and every later position is a brand row with its name, a selected icon and a letter header.
 * setData prepares the list and builds the letter index and the hot list, and getView reads them.
 * getLetterPosition lets a caller jump to the first row of a letter. Taps on a hot cell, a name or
 * an icon report the brand name to the OnBrandClickListener.
 */
package com.melvivia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.activity.R;
import com.melvivia.model.BrandInfoModel;
import com.melvivia.utils.PinyinUtils;
import com.melvivia.view.WrapHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandListAdapter extends BaseAdapter {
    private final static int VIEW_TYPE_COUNT = 2;

    private Context mContext;
    private List<BrandInfoModel> mBrands;
    private LayoutInflater inflater;
    private OnBrandClickListener onBrandClickListener;
    private int locateState = 111;
    private String locatedCity;
    private List<BrandInfoModel> mHotData = new ArrayList<>();
    /**
     * Maps each first letter to the index where its run begins, so getLetterPosition is a single
     * lookup.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * Has the same length as the list; an entry holds the letter only where a run starts and stays
     * null elsewhere.
     */
    private String[] sections;

    public BrandListAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setData(List<BrandInfoModel> list) {
        // mBrands is the list passed in last time, not a copy, so this empties the caller's old
        // list in place before the new one is taken.
        if (mBrands != null) {
            mBrands.clear();
            notifyDataSetChanged();
        }
        if (mHotData != null) {
            mHotData.clear();
        }
        // This is assigned before the placeholder insert below, so the insert shows in mBrands too
        // and the caller's list gains the row.
        mBrands = list;
        inflater = LayoutInflater.from(mContext);
        // a null list only gets a local placeholder; the field stays null
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean isLocate = isLocate(list);
        // The placeholder fills position 0, which getView always draws as the hot grid, so the
        // real brands start at position 1. For example, a list of 30 brands becomes 31 rows.
        if (!isLocate) {
            BrandInfoModel brandModel = new BrandInfoModel(-1, "定位", "0");
            list.add(0, brandModel);
        }
        final int brandCount = list.size();
        letterIndexes = new HashMap<>();
        sections = new String[brandCount];
        // A letter is recorded where it differs from the previous row's letter. For example, first
        // letters X, B, B, C give letterIndexes {X=0, B=1, C=3} and sections [X, B, null, C]. If B
        // came back later, its later index would overwrite the first.
        for (int i = 0; i < brandCount; i++) {
            String currentLetter = PinyinUtils.getFirstLetter(list.get(i).getPinyin());
            String previousLetter = i >= 1 ? PinyinUtils.getFirstLetter(list.get(i - 1).getPinyin()) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i);
                sections[i] = currentLetter;
            }
            if (list.get(i).isHot()) {
                mHotData.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private boolean isLocate(List<BrandInfoModel> brands) {
        boolean isLocate = false;
        for (BrandInfoModel brandModel : brands) {
            if ("定位".equals(brandModel.getName())) {
                isLocate = true;
                break;
            }
        }
        return isLocate;
    }

    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * setData creates the map, so this needs setData to have run first; an unknown letter gives
     * -1.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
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
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0, the hot grid; any later position gives type 1, a brand row.
        return position >= 1 ? 1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int viewType = getItemViewType(position);
        Log.i("Test1", "-------------viewType=" + viewType);
        Log.i("Test1", "-------------position=" + position);
        switch (viewType) {
            case 0:
                // This row is inflated anew on each call and gets a new grid adapter over
                // mHotData, the same list object, so it is never recycled.
                view = inflater.inflate(R.layout.layout_hot_city, parent, false);

                final HotBrandGridAdapter hotBrandGridAdapter;
                WrapHeightGridView gridView = view.findViewById(R.id.gridview_hot_city);
                hotBrandGridAdapter = new HotBrandGridAdapter(mContext);
                gridView.setAdapter(hotBrandGridAdapter);
                hotBrandGridAdapter.setData(mHotData);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onBrandClickListener != null) {
                            onBrandClickListener.onBrandClick(hotBrandGridAdapter.getItem(position).getName());
                        }
                    }
                });
                break;
            case 1:
                final BrandViewHolder holder;
                // Two view types are declared, so a reused view here was built as a brand row and
                // carries a BrandViewHolder tag.
                if (view == null) {
                    view = inflater.inflate(R.layout.item_city_listview, parent, false);
                    holder = new BrandViewHolder();
                    holder.letter = view.findViewById(R.id.tv_item_city_listview_letter);
                    holder.name = view.findViewById(R.id.tv_item_city_listview_name);
                    holder.imageView = view.findViewById(R.id.iv_selected_status);
                    view.setTag(holder);
                } else {
                    holder = (BrandViewHolder) view.getTag();
                }
                final String brand = mBrands.get(position).getName();
                Log.i("Test1", "-------------brand=" + brand);
                Log.i("Test1", "-------------position=" + position);

                // Every type-1 position is at least 1, so the row above always exists; row 1
                // compares with the placeholder at row 0. The header shows only when the first
                // letter changes, and the else branch hides a header left over on a recycled view.
                if (position >= 1) {
                    String currentLetter = PinyinUtils.getFirstLetter(mBrands.get(position).getPinyin());
                    String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(mBrands.get(position - 1).getPinyin()) : "";
                    if (!TextUtils.equals(currentLetter, previousLetter)) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(currentLetter);
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }
                }

                holder.name.setText(brand);
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBrandClickListener != null) {
                            onBrandClickListener.onBrandClick(brand);
                        }
                    }
                });

                // Both branches set the icon, so a recycled row never keeps the previous brand's
                // state.
                if (mBrands.get(position).isSelected()) {
                    holder.imageView.setImageResource(R.drawable.ic_selected_bg);
                } else {
                    holder.imageView.setImageResource(R.drawable.ic_no_selected_bg);
                }
                // The name and the status icon report the same brand name.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onBrandClickListener != null) {
                            onBrandClickListener.onBrandClick(brand);
                        }
                    }
                });

                break;
        }
        return view;
    }

    public void setOnBrandClickListener(OnBrandClickListener onBrandClickListener) {
        this.onBrandClickListener = onBrandClickListener;
    }

    public static class BrandViewHolder {
        TextView letter;
        TextView name;
        ImageView imageView;
    }

    public interface OnBrandClickListener {
        void onBrandClick(String name);

        void onLocateClick();
    }
}
