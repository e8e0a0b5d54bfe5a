/*
 * Holds one set of configuration values and converts it between three forms: a byte array read
 * through ByteReader in deCode, a byte array produced by enCode, and an Android Parcel. deCode and
 * enCode handle the same sixteen fields in the same order: six single-byte flags, the capacity
 * short, run_mode, then mode_0 to mode_7 speeds. The Parcel form keeps that order but writes the
 * capacity as an int, so the two formats are not interchangeable. Fields are public, and plain
 * getters and setters with no checks wrap them.
 */
package com.belletix.smartscooter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.scooter.core.util.ByteReader;

/**
 * 基本配置信息
 */
public class ConfCharacter implements Parcelable {
    /**
     * Fills every field from data by running deCode.
     */
    public ConfCharacter(byte[] data) {
        deCode(data);
    }

    /**
     * The reads must follow exactly the order of writeToParcel; a mismatch would shift every later
     * field.
     */
    public ConfCharacter(Parcel in) {
        freeze = in.readByte();
        lock = in.readByte();

        lamp_always_on = in.readByte();

        acc_enable = in.readByte();
        regeneration = in.readByte();

        metric_britsh = in.readByte();

        // Read as an int and narrowed to short, matching writeToParcel's writeInt, so any value
        // that began as a short comes back unchanged.
        battery_capacity_0p01ah = (short) in.readInt();

        run_mode = in.readByte();


        mode_0_speed = in.readByte();


        mode_1_speed = in.readByte();


        mode_2_speed = in.readByte();


        mode_3_speed = in.readByte();


        mode_4_speed = in.readByte();


        mode_5_speed = in.readByte();


        mode_6_speed = in.readByte();


        mode_7_speed = in.readByte();

    }

    /**
     * Parcel calls this factory to rebuild instances through the Parcel constructor and to size
     * arrays of them.
     */
    public static final Creator<ConfCharacter> CREATOR = new Creator<ConfCharacter>() {
        @Override
        public ConfCharacter createFromParcel(Parcel in) {
            return new ConfCharacter(in);
        }

        @Override
        public ConfCharacter[] newArray(int size) {
            return new ConfCharacter[size];
        }
    };

    public byte freeze; //冻结
    public byte lock;  //锁定
    public byte lamp_always_on;

    public byte acc_enable;
    public byte regeneration;

    public byte metric_britsh;
    /**
     * Java short is signed, so a raw value above 32767 appears negative here.
     */
    public short battery_capacity_0p01ah;

    public byte run_mode;


    public byte mode_0_speed;
    public byte mode_1_speed;
    public byte mode_2_speed;
    public byte mode_3_speed;
    public byte mode_4_speed;
    public byte mode_5_speed;
    public byte mode_6_speed;
    public byte mode_7_speed;

    /**
     * Reads in order from the start of data. Each field's position is set only by its place in
     * this list, so inserting or moving a read shifts every field after it. Example: run_mode is
     * read right after the capacity short, and mode_0_speed right after run_mode.
     */
    public void deCode(byte[] data) {
        ByteReader byteReader = new ByteReader(data);
        freeze = byteReader.readByte();
        lock = byteReader.readByte();

        lamp_always_on = byteReader.readByte();

        acc_enable = byteReader.readByte();
        regeneration = byteReader.readByte();

        metric_britsh = byteReader.readByte();
        // The only value wider than a byte; its byte order is whatever ByteReader.readShort uses,
        // and enCode's writeShort must agree with it.
        battery_capacity_0p01ah = byteReader.readShort();

        run_mode = byteReader.readByte();
        mode_0_speed = byteReader.readByte();
        mode_1_speed = byteReader.readByte();
        mode_2_speed = byteReader.readByte();
        mode_3_speed = byteReader.readByte();
        mode_4_speed = byteReader.readByte();
        mode_5_speed = byteReader.readByte();
        mode_6_speed = byteReader.readByte();
        mode_7_speed = byteReader.readByte();
    }

    /**
     * Mirrors deCode field for field into a fresh ByteReader and returns the accumulated bytes.
     * When adding a field, change both lists together.
     */
    public byte[] enCode() {
        ByteReader byteReader = new ByteReader();
        byteReader.writeByte(freeze);
        byteReader.writeByte(lock);
        byteReader.writeByte(lamp_always_on);

        byteReader.writeByte(acc_enable);
        byteReader.writeByte(regeneration);

        byteReader.writeByte(metric_britsh);
        byteReader.writeShort(battery_capacity_0p01ah);

        byteReader.writeByte(run_mode);
        byteReader.writeByte(mode_0_speed);
        byteReader.writeByte(mode_1_speed);
        byteReader.writeByte(mode_2_speed);
        byteReader.writeByte(mode_3_speed);
        byteReader.writeByte(mode_4_speed);
        byteReader.writeByte(mode_5_speed);
        byteReader.writeByte(mode_6_speed);
        byteReader.writeByte(mode_7_speed);

        return byteReader.getBytes();
    }

    /**
     * Getters return the fields as stored. Bytes are signed, so a raw value above 127 reads as
     * negative unless masked with 0xFF.
     */
    public byte getAcc_enable() {
        return acc_enable;
    }

    public short getBattery_capacity_0p01ah() {
        return battery_capacity_0p01ah;
    }

    public byte getFreeze() {
        return freeze;
    }

    public byte getLamp_always_on() {
        return lamp_always_on;
    }

    public byte getLock() {
        return lock;
    }

    public byte getMetric_britsh() {
        return metric_britsh;
    }

    public byte getMode_0_speed() {
        return mode_0_speed;
    }

    public byte getMode_1_speed() {
        return mode_1_speed;
    }

    public byte getMode_2_speed() {
        return mode_2_speed;
    }

    public byte getMode_3_speed() {
        return mode_3_speed;
    }

    public byte getMode_4_speed() {
        return mode_4_speed;
    }

    public byte getMode_5_speed() {
        return mode_5_speed;
    }

    public byte getMode_6_speed() {
        return mode_6_speed;
    }

    public byte getMode_7_speed() {
        return mode_7_speed;
    }

    public byte getRegeneration() {
        return regeneration;
    }

    public byte getRun_mode() {
        return run_mode;
    }

    /**
     * Setters store values as given, with no range check, and enCode writes them unchanged.
     */
    public void setAcc_enable(byte acc_enable) {
        this.acc_enable = acc_enable;
    }

    public void setBattery_capacity_0p01ah(short battery_capacity_0p01ah) {
        this.battery_capacity_0p01ah = battery_capacity_0p01ah;
    }

    public void setFreeze(byte freeze) {
        this.freeze = freeze;
    }

    public void setLamp_always_on(byte lamp_always_on) {
        this.lamp_always_on = lamp_always_on;
    }

    public void setLock(byte lock) {
        this.lock = lock;
    }

    public void setMetric_britsh(byte metric_britsh) {
        this.metric_britsh = metric_britsh;
    }

    public void setMode_0_speed(byte mode_0_speed) {
        this.mode_0_speed = mode_0_speed;
    }

    public void setMode_1_speed(byte mode_1_speed) {
        this.mode_1_speed = mode_1_speed;
    }

    public void setMode_2_speed(byte mode_2_speed) {
        this.mode_2_speed = mode_2_speed;
    }

    public void setMode_3_speed(byte mode_3_speed) {
        this.mode_3_speed = mode_3_speed;
    }

    public void setMode_4_speed(byte mode_4_speed) {
        this.mode_4_speed = mode_4_speed;
    }

    public void setMode_5_speed(byte mode_5_speed) {
        this.mode_5_speed = mode_5_speed;
    }

    public void setMode_6_speed(byte mode_6_speed) {
        this.mode_6_speed = mode_6_speed;
    }

    public void setMode_7_speed(byte mode_7_speed) {
        this.mode_7_speed = mode_7_speed;
    }

    public void setRegeneration(byte regeneration) {
        this.regeneration = regeneration;
    }

    public void setRun_mode(byte run_mode) {
        this.run_mode = run_mode;
    }


    /**
     * Prints the raw signed numbers, not any decoded meaning.
     */
    @Override
    public String toString() {
        return "ConfCharacter{" +
                "freeze=" + freeze +
                ", lock=" + lock +
                ", lamp_always_on=" + lamp_always_on +
                ", acc_enable=" + acc_enable +
                ", regeneration=" + regeneration +
                ", metric_britsh=" + metric_britsh +
                ", battery_capacity_0p01ah=" + battery_capacity_0p01ah +
                ", run_mode=" + run_mode +
                ", mode_0_speed=" + mode_0_speed +
                ", mode_1_speed=" + mode_1_speed +
                ", mode_2_speed=" + mode_2_speed +
                ", mode_3_speed=" + mode_3_speed +
                ", mode_4_speed=" + mode_4_speed +
                ", mode_5_speed=" + mode_5_speed +
                ", mode_6_speed=" + mode_6_speed +
                ", mode_7_speed=" + mode_7_speed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor field for field.
        parcel.writeByte(freeze);
        parcel.writeByte(lock);

        parcel.writeByte(lamp_always_on);

        parcel.writeByte(acc_enable);
        parcel.writeByte(regeneration);

        parcel.writeByte(metric_britsh);
        // writeInt widens the short, and the constructor's (short) cast narrows it back.
        parcel.writeInt(battery_capacity_0p01ah);

        parcel.writeByte(run_mode);


        parcel.writeByte(mode_0_speed);


        parcel.writeByte(mode_1_speed);


        parcel.writeByte(mode_2_speed);


        parcel.writeByte(mode_3_speed);


        parcel.writeByte(mode_4_speed);


        parcel.writeByte(mode_5_speed);


        parcel.writeByte(mode_6_speed);


        parcel.writeByte(mode_7_speed);
    }
}
