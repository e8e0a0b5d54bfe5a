/*
 * Carries a scanned device's name and address as two strings and writes them to a Parcel and back
 * in that same order, with CREATOR rebuilding single objects and arrays.
 */
package com.belletix.smartscooter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scooter found by a scan: its advertised name and its address. Parcelable so lists of them
 * travel in a Bundle.
 */
public class BleDevice implements Parcelable {
    private String name;
    private String address;

    public BleDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    protected BleDevice(Parcel in) {
        // The read order must match writeToParcel: name first, then address; swapping either side
        // would exchange the two values.
        name = in.readString();
        address = in.readString();
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
    }

    @Override
    public String toString() {
        return "BleDevice{name='" + name + "', address='" + address + "'}";
    }
}
