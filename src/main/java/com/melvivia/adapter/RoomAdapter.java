/*
 * Backs a list of RoomModel rows. getView inflates a row or reuses a recycled one, caching its two
 * child views in a RoomViewHolder stored as the view's tag. It then shows the room's name and a
 * selected or unselected icon, and binds a click that passes the room's name to the listener set
 * through SetOnClickListener. The list is held by reference, so edits to it appear once the owner
 * refreshes the list view.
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
import com.melvivia.model.RoomModel;

import java.util.List;

/**
 * The rooms of the room picker, each with its name and selected state. Tapping a row reports the
 * room's name to the listener.
 */
public class RoomAdapter extends BaseAdapter {
    private Context mContext;
    private List<RoomModel> mRooms;
    /**
     * Null until SetOnClickListener is called; until then, taps on rows do nothing.
     */
    private OnClickListener onClickListener;

    public RoomAdapter(Context context, List<RoomModel> list) {
        this.mContext = context;
        this.mRooms = list;
    }

    public void SetOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return mRooms.size();
    }

    @Override
    public RoomModel getItem(int position) {
        return mRooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a room when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final RoomViewHolder holder;
        // A null convertView means there is no recycled row to reuse. Otherwise the holder tagged
        // on first inflation comes back, which avoids repeating findViewById on every bind.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_room, parent, false);
            holder = new RoomViewHolder();
            holder.name = view.findViewById(R.id.tv_room_name);
            holder.imageView = view.findViewById(R.id.iv_room_selected);
            view.setTag(holder);
        } else {
            holder = (RoomViewHolder) view.getTag();
        }
        final RoomModel room = mRooms.get(position);
        holder.name.setText(room.getRoomName());
        // Both branches set an icon, so a recycled row never keeps the previous room's selected
        // state.
        if (room.isSelected()) {
            holder.imageView.setImageResource(R.drawable.ic_selected_bg);
        } else {
            holder.imageView.setImageResource(R.drawable.ic_no_selected_bg);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.ClickListener(room.getRoomName());
                }
            }
        });
        return view;
    }

    public static class RoomViewHolder {
        TextView name;
        ImageView imageView;
    }

    public interface OnClickListener {
        void ClickListener(String name);
    }
}
