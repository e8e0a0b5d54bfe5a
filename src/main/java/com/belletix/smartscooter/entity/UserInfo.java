/*
 * Holds a user's name, avatar and token as strings with getters only; a Parcel carries them as
 * three strings in that order, and CREATOR rebuilds the object from one.
 */
package com.belletix.smartscooter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as login returns it; stored as JSON and passed to the personal page.
 */
public class UserInfo implements Parcelable {
    private String username;
    private String avatar;
    private String token;

    /**
     * Leaves all three fields null.
     */
    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        // Must read in the order writeToParcel writes: username, avatar, token.
        username = in.readString();
        avatar = in.readString();
        token = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(avatar);
        // The token travels with the parcel too, so whatever receives this object gets it.
        dest.writeString(token);
    }
}
