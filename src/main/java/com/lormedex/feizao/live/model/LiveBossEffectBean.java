/*
 * Holds a boss effect package's three strings and can be passed through a Parcel.
 */
package com.lormedex.feizao.live.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The boss effect's package: its name (the folder it unzips into), zip URL and the zip's md5.
 */
public class LiveBossEffectBean implements Parcelable {

    public String name;

    public String url;

    public String md5;

    public LiveBossEffectBean() {
    }

    /**
     * Reads in the order writeToParcel writes: name, url, md5; changing one order without the
     * other would put values in the wrong fields.
     */
    protected LiveBossEffectBean(Parcel in) {
        name = in.readString();
        url = in.readString();
        md5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(md5);
    }

    @Override
    public int describeContents() {
        // Returns 0: the bean holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild the bean from a Parcel, one at a time or as an array.
     */
    public static final Creator<LiveBossEffectBean> CREATOR = new Creator<LiveBossEffectBean>() {
        @Override
        public LiveBossEffectBean createFromParcel(Parcel in) {
            return new LiveBossEffectBean(in);
        }

        @Override
        public LiveBossEffectBean[] newArray(int size) {
            return new LiveBossEffectBean[size];
        }
    };
}
