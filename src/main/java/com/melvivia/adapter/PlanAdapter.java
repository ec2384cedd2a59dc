/*
 * Shows plan entries as cards. Each card gets its background from GlideUtils.bgDrawable, a type
 * label and a day count worked out from the plan type and the current time, and text tinted with
 * the entry's text color. Tapping a card opens PlanDetailActivity with the entry id.
 */
package com.melvivia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melvivia.activity.PlanDetailActivity;
import com.melvivia.activity.R;
import com.melvivia.model.PlanEnity;
import com.melvivia.utils.CalendarUtil;
import com.melvivia.utils.ColorUtils;
import com.melvivia.utils.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {

    private Context mContext;
    private List<PlanEnity> mList;

    public PlanAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This does not notify. Until it first runs the adapter shows no rows.
     */
    public void setData(List<PlanEnity> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlanEnity bean = mList.get(position);
        Log.i("Test1", "----------------------p=" + bean);
        // Stays 0 when the plan type matches none of the four cases.
        int compareResult = 0;
        // The time is read once per bind, so a count changes only when its row is bound again.
        String currentDate = CalendarUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");

        boolean showVideo = bean.getVideoName() != null && !"".equals(bean.getVideoName());
        Log.i("Test1", "----------------------showVideo=" + showVideo);
        GlideUtils.bgDrawable(mContext, bean.getColor(),bean.getDrawable(), holder.iv);
        // Type "1" is a countdown to the target date, called as (now, target). A past target is
        // shown as is, so the count may be negative.
        if ("1".equals(bean.getPlanType())) {
            holder.tv_type.setText("倒计日");
            holder.tv_count_hint.setText("剩余天数");
            compareResult = CalendarUtil.compareDays(currentDate, bean.getUpdate_time());
            holder.tv_count.setText("" + compareResult);
            holder.tv_time.setText("目标日：" + bean.getUpdate_time());
        } else if ("2".equals(bean.getPlanType())) {
            holder.tv_type.setText("累计日");
            holder.tv_count_hint.setText("已过天数");
            compareResult = CalendarUtil.compareDays(bean.getUpdate_time(), currentDate);
            holder.tv_count.setText("" + compareResult);
            holder.tv_time.setText("起始日：" + bean.getUpdate_time());
        } else if ("3".equals(bean.getPlanType())) {
            holder.tv_type.setText("倒计日");
            holder.tv_count_hint.setText("剩余天数");
            holder.tv_time.setText("目标日：" + bean.getUpdate_time());
            compareResult = CalendarUtil.compareDays(currentDate, bean.getUpdate_time());
            // Types "3" and "4" are countdowns like "1", but a negative result is clamped to 0: a
            // result of -3 shows as 0, where type "1" would show -3.
            if (compareResult < 0) {
                compareResult = 0;
            }
            holder.tv_count.setText("" + compareResult);

        } else if ("4".equals(bean.getPlanType())) {
            holder.tv_type.setText("倒计日");
            holder.tv_count_hint.setText("剩余天数");
            holder.tv_time.setText("目标日：" + bean.getUpdate_time());
            compareResult = CalendarUtil.compareDays(currentDate, bean.getUpdate_time());
            if (compareResult < 0) {
                compareResult = 0;
            }
            holder.tv_count.setText("" + compareResult);
        }

        // For any other type the label, hint, count and date are not set, so a recycled holder
        // keeps the previous card's text.
        holder.tv_title.setText(bean.getTitle());
        holder.tv_title.setTextColor(ColorUtils.parseColor(bean.getTextColor()));
        holder.tv_type.setTextColor(ColorUtils.parseColor(bean.getTextColor()));
        holder.tv_time.setTextColor(ColorUtils.parseColor(bean.getTextColor()));
        holder.tv_count.setTextColor(ColorUtils.parseColor(bean.getTextColor()));
        holder.tv_count_hint.setTextColor(ColorUtils.parseColor(bean.getTextColor()));

        // The listener captures this bind's bean, and each bind replaces the earlier listener on a
        // reused card.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PlanDetailActivity.class);
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are no rows until setData gives a non-null list.
        return mList == null ? 0 : mList.size();
    }


    /**
     * A non-empty path is parsed as a Uri and loaded; otherwise the resource id is loaded. Both
     * use a center crop, corner radius 10 and bg_item_error as the placeholder.
     */
    void bgDrawable(int resId, String imagePath, AppCompatImageView iv) {
        if (!TextUtils.isEmpty(imagePath)) {
            GlideUtils.centerCropCorner(mContext, Uri.parse(imagePath), iv, R.drawable.bg_item_error, 10);
        } else {
            GlideUtils.centerCropCorner(mContext, resId, iv, R.drawable.bg_item_error, 10);
        }

    }

    void loadVideoImage(String imagePath, AppCompatImageView iv) {
        Glide.with(mContext).load(Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/" + imagePath))
                .apply(new RequestOptions().placeholder(R.drawable.replace_holder).error(R.drawable.replace_holder)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(10, 0)))
                .into(iv);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl;
        AppCompatImageView iv;
        TextView tv_title, tv_type, tv_time, tv_detail, tv_count_hint, tv_count;

        ViewHolder(View view) {
            super(view);
            cl=view.findViewById(R.id.rl_task);
            iv = view.findViewById(R.id.item_iv_bg);
            tv_title=view.findViewById(R.id.tv_title);
            tv_type=view.findViewById(R.id.tv_type);
            tv_time=view.findViewById(R.id.tv_time);
            tv_detail=view.findViewById(R.id.tv_detail);
            tv_count_hint=view.findViewById(R.id.tv_count_hint);
            tv_count=view.findViewById(R.id.tv_count);
        }
    }
}
