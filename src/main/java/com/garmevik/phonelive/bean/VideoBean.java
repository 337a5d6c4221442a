/*
 * Holds one short video and its counts and flags, all as strings from the server's JSON. A copy
 * travels between screens through Intents and fragment arguments. Counts and flags are public so
 * VideoLayout can write new values back into the same object.
 */
package com.garmevik.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

// 放进Intent时整个写成JSON
public class VideoBean implements Parcelable {
    public String id, uid, title, thumb, href, distance, likes, comments, shares, islike, isstep, isattent;
    /**
     * Nested user; VideoLayout reads its avatar and name, so it must be present for a bean shown
     * there.
     */
    public UserBean userinfo;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDistance() {
        return distance;
    }

    public String getIslike() {
        return islike;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, nested userinfo and fields without getters included, becomes one
        // string, so write and read need no field order to match.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            // The reverse of writeToParcel: one string read back and parsed, giving a new object
            // rather than the sender's.
            return JSON.parseObject(in.readString(), VideoBean.class);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
