/*
 * Wraps a single duration in minutes and converts it to and from bytes with ByteReader, and across
 * processes as a Parcelable. deCode and enCode are symmetric: enCode writes exactly the one short
 * that deCode reads, so a value round-trips through both, while the Parcel path carries it widened
 * to an int.
 */
package com.belletix.smartscooter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.scooter.core.util.ByteReader;

public class TimingCharacter implements Parcelable {

    // 数据部分
    public short duration_min; // 持续时长，单位：分钟

    /**
     * 解码函数
     */
    public void deCode(byte[] b){
        ByteReader buf=new ByteReader(b);
        duration_min = buf.readShort();
    }

    /**
     * 编码函数
     */
    public byte[] enCode(){
        ByteReader buf=new ByteReader();
        buf.writeShort(duration_min);
        return buf.getBytes();
    }


    public TimingCharacter(byte[] b){
        deCode(b);
    }

    public TimingCharacter(Parcel in) {
        // The int written by writeToParcel came from a short, so narrowing it back loses nothing.
        duration_min = (short) in.readInt();
    }

    public short getDuration_min() {
        return duration_min;
    }

    public void setDuration_min(short duration_min) {
        this.duration_min = duration_min;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration_min);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimingCharacter> CREATOR = new Creator<TimingCharacter>() {
        @Override
        public TimingCharacter createFromParcel(Parcel in) {
            return new TimingCharacter(in);
        }

        @Override
        public TimingCharacter[] newArray(int size) {
            return new TimingCharacter[size];
        }
    };

    @Override
    public String toString() {
        return "TimingCharacter{" +
                "duration_min=" + duration_min +
                '}';
    }
}
