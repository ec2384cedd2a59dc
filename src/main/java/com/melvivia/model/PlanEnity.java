/*
 * Room entity for one plan: type, title, remark, colors, background, event id, repeat setting,
 * alarm flag, update time and video name. It is also Parcelable, so a plan can be packed into a
 * Parcel and rebuilt from it. The no-arg constructor and the setters serve Room. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order. The edit
 * flag has no column but still travels through the Parcel.
 */
package com.melvivia.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class PlanEnity implements Parcelable {
    /**
     * A boxed Integer, so a new plan can keep id null and Room assigns the key on insert. The
     * Parcel keeps that null by way of a flag byte.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private String planType;//计划类型
    private String title;//标题
    private String remark;//备注
    private Integer color;//标题颜色
    private String drawable;//背景
    private String textColor;//备注以及添加文字颜色
    private String eventId;//事件ID
    private Integer circle;//重复
    private Boolean alarm;//闹钟：false没有闹钟，true有闹钟
    private String update_time;//更新时间
    private String videoName;//视频地址
    /**
     * Marked Ignore, so Room stores no column for it. It starts as false and is still written to
     * and read from the Parcel.
     */
    @Ignore
    private Boolean edit = false;

    /**
     * Room builds rows through this constructor and the setters. The Parcel constructor is marked
     * Ignore so Room does not choose it.
     */
    public PlanEnity() {
    }

    @Ignore
    protected PlanEnity(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        planType = in.readString();
        title = in.readString();
        remark = in.readString();
        if (in.readByte() == 0) {
            color = null;
        } else {
            color = in.readInt();
        }
        drawable = in.readString();
        textColor = in.readString();
        eventId = in.readString();
        if (in.readByte() == 0) {
            circle = null;
        } else {
            circle = in.readInt();
        }
        // Booleans use a three-state byte: 0 is null, 1 is true and 2 is false. For example, 2
        // makes alarm2 == 1 false, so alarm becomes false rather than null.
        byte alarm2 = in.readByte();
        alarm = alarm2 == 0 ? null : alarm2 == 1;
        update_time = in.readString();
        // Edit is read between update_time and videoName, which matches the write order. Moving
        // either read would shift every later field.
        byte tmpEdit = in.readByte();
        edit = tmpEdit == 0 ? null : tmpEdit == 1;
        videoName = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild plans, or arrays of plans, from a Parcel.
     */
    public static final Creator<PlanEnity> CREATOR = new Creator<PlanEnity>() {
        @Override
        public PlanEnity createFromParcel(Parcel in) {
            return new PlanEnity(in);
        }

        @Override
        public PlanEnity[] newArray(int size) {
            return new PlanEnity[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public String getDrawable() {
        return drawable;
    }

    public void setDrawable(String drawable) {
        this.drawable = drawable;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Integer getCircle() {
        return circle;
    }

    public void setCircle(Integer circle) {
        this.circle = circle;
    }

    public Boolean getAlarm() {
        return alarm;
    }

    public void setAlarm(Boolean alarm) {
        this.alarm = alarm;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * The field order here is the contract with the Parcel constructor. Adding a field means
     * adding it at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(planType);
        dest.writeString(title);
        dest.writeString(remark);
        if (color == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(color);
        }
        dest.writeString(drawable);
        dest.writeString(textColor);
        dest.writeString(eventId);
        if (circle == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(circle);
        }
        // Encodes null as 0, true as 1 and false as 2. For example, alarm = false writes 2, which
        // the reader turns back into false.
        dest.writeByte((byte) (alarm == null ? 0 : alarm ? 1 : 2));
        dest.writeString(update_time);
        dest.writeByte((byte) (edit == null ? 0 : edit ? 1 : 2));
        dest.writeString(videoName);
    }

    @Override
    public String toString() {
        return "PlanEnity{" +
                "id=" + id +
                ", planType='" + planType + '\'' +
                ", title='" + title + '\'' +
                ", remark='" + remark + '\'' +
                ", color=" + color +
                ", drawable='" + drawable + '\'' +
                ", textColor='" + textColor + '\'' +
                ", eventId='" + eventId + '\'' +
                ", circle=" + circle +
                ", alarm=" + alarm +
                ", update_time='" + update_time + '\'' +
                ", videoName='" + videoName + '\'' +
                ", edit=" + edit +
                '}';
    }

    /**
     * Returns 0 because the Parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
