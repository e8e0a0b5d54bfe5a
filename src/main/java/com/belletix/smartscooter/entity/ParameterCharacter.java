/*
 * Holds one motor-controller parameter record. It converts the record between a flat byte array
 * and typed fields, and between the fields and an Android Parcel. deCode and enCode walk the same
 * field sequence: bytes, then shorts, two more bytes, shorts, fourteen ints and eight reserved
 * shorts. That shared order lets a record be read, changed through its setters and written back.
 * writeToParcel and the Parcel constructor use their own encoding, with shorts widened to ints.
 * The two lists must match each other, but they are independent of the byte layout.
 */
package com.belletix.smartscooter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.scooter.core.util.ByteReader;

public class ParameterCharacter implements Parcelable {

    //Parameter特征值协议
    public byte spd_cmd_type;
    public byte spd_direction;		//方向
    /**
     * Values are stored in scaled integer units given by each name's suffix. For example,
     * full_range_current_0p1a = 150 means 15.0 A, and over_temp_protect_0p1d = 850 means 85.0
     * degrees. No scaling is applied anywhere in this class.
     */
    public short full_range_current_0p1a;			//满量程电流值  0.1A
    public short over_load_current_0p1a;			//起始过流保护点  0.1A
    public short shunt_0p01mohm;					//采样电阻  0.01mΩ
    public short amplification_gain_0p01;			//放大倍数  0.01
    public short over_temp_protect_0p1d;			//过温保护点  0.1℃
    public short over_temp_recovery_0p1d;			//过温恢复点  0.1℃
    public short vbus_low_l_0p1v;			//母线欠压保护点  0.1V
    /**
     * Fields with no unit note are still part of the fixed sequence. Removing or reordering any of
     * them changes the byte layout for every field after it.
     */
    public short vbus_low_h_0p1v;
    public short vbus_high_l_0p1v;			//母线过压点  0.1V
    public short vbus_high_h_0p1v;
    public byte pole_pairs;				//电机极对数
    public byte load_default_param;
    public short rated_current_0p1a;				//电机额定电流  0.1A
    public short stator_rs_0p1mohm;				//电机相电阻  0.1mΩ
    public short stator_ld_uh;					//直轴电感  1uH
    public short stator_lq_uh;					//交轴电感  1uH
    /**
     * These are Java ints, read and written with readInt and writeInt. They are wider slots in the
     * layout than the short fields above.
     */
    public int rated_rpm;					//额定转速 1rpm
    public int min_rpm;					//最低转速 1rpm
    public int full_rpm;					//最大转速 1rpm
    public int half_rpm;
    public int torque_kp;					//电流环KP
    public int torque_ti;					//电流环TI
    public int flux_kp;					//励磁环KP
    public int flux_ti;					//励磁环TI
    public int speed_kp;					//速度环KP
    public int speed_ti;					//速度环TI
    public int pll_gain_1;
    public int pll_gain_2;
    public int pll_kp;					//锁相环KP
    public int pll_ti;					//锁相环TI
    /**
     * The reserved shorts are decoded and re-encoded like every other field. Whatever values the
     * device sent are therefore written back unchanged by enCode unless a setter replaces them.
     */
    public short rsvd_1;
    public short rsvd_2;
    public short rsvd_3;
    public short rsvd_4;
    public short rsvd_5;
    public short rsvd_6;
    public short rsvd_7;
    public short rsvd_8;


    /**
     * Builds the record only from a decoded array; no field has a default other than what deCode
     * reads.
     */
    public ParameterCharacter(byte[] data){
        deCode(data);
    }

    /**
     * Reads strictly in sequence from a single reader. The order here defines the wire layout and
     * must stay identical to enCode, or a read-modify-write cycle would put values into the wrong
     * slots. pole_pairs and load_default_param sit between the voltage thresholds and the motor
     * current, so they are read as bytes in the middle of the record, not at the start.
     */
    private void deCode(byte[] data) {
        ByteReader byteReader = new ByteReader(data);
        spd_cmd_type = byteReader.readByte();
        spd_direction = byteReader.readByte();
        full_range_current_0p1a = byteReader.readShort();
        over_load_current_0p1a = byteReader.readShort();
        shunt_0p01mohm = byteReader.readShort();
        amplification_gain_0p01 = byteReader.readShort();
        over_temp_protect_0p1d = byteReader.readShort();
        over_temp_recovery_0p1d = byteReader.readShort();
        vbus_low_l_0p1v = byteReader.readShort();
        vbus_low_h_0p1v = byteReader.readShort();
        vbus_high_l_0p1v = byteReader.readShort();
        vbus_high_h_0p1v = byteReader.readShort();
        // Two single-byte reads here break the run of shorts. Changing either to readShort would
        // shift every later field.
        pole_pairs = byteReader.readByte();
        load_default_param = byteReader.readByte();
        rated_current_0p1a = byteReader.readShort();
        stator_rs_0p1mohm = byteReader.readShort();
        stator_ld_uh = byteReader.readShort();
        stator_lq_uh = byteReader.readShort();
        rated_rpm = byteReader.readInt();
        min_rpm = byteReader.readInt();
        full_rpm = byteReader.readInt();
        half_rpm = byteReader.readInt();
        torque_kp = byteReader.readInt();
        torque_ti = byteReader.readInt();
        flux_kp = byteReader.readInt();
        flux_ti = byteReader.readInt();
        speed_kp = byteReader.readInt();
        speed_ti = byteReader.readInt();
        pll_gain_1 = byteReader.readInt();
        pll_gain_2 = byteReader.readInt();
        pll_kp = byteReader.readInt();
        pll_ti = byteReader.readInt();
        // The record ends with the eight reserved shorts, so these are the last values consumed
        // from the array.
        rsvd_1 = byteReader.readShort();
        rsvd_2 = byteReader.readShort();
        rsvd_3 = byteReader.readShort();
        rsvd_4 = byteReader.readShort();
        rsvd_5 = byteReader.readShort();
        rsvd_6 = byteReader.readShort();
        rsvd_7 = byteReader.readShort();
        rsvd_8 = byteReader.readShort();
    }


    /**
     * Serializes the fields in exactly the order deCode reads them, so decoding a device array and
     * calling enCode with no setter changes reproduces the same field values. It starts from an
     * empty ByteReader and returns its accumulated bytes.
     */
    public byte[] enCode(){
        ByteReader byteReader = new ByteReader();
        byteReader.writeByte(spd_cmd_type);
        byteReader.writeByte(spd_direction);
        byteReader.writeShort(full_range_current_0p1a);
        byteReader.writeShort(over_load_current_0p1a);
        byteReader.writeShort(shunt_0p01mohm);
        byteReader.writeShort(amplification_gain_0p01);
        byteReader.writeShort(over_temp_protect_0p1d);
        byteReader.writeShort(over_temp_recovery_0p1d);
        byteReader.writeShort(vbus_low_l_0p1v);
        byteReader.writeShort(vbus_low_h_0p1v);
        byteReader.writeShort(vbus_high_l_0p1v);
        byteReader.writeShort(vbus_high_h_0p1v);
        // The byte fields are written with writeByte, matching readByte in deCode. The position of
        // this pair must match its position there.
        byteReader.writeByte(pole_pairs);
        byteReader.writeByte(load_default_param);
        byteReader.writeShort(rated_current_0p1a);
        byteReader.writeShort(stator_rs_0p1mohm);
        byteReader.writeShort(stator_ld_uh);
        byteReader.writeShort(stator_lq_uh);
        byteReader.writeInt(rated_rpm);
        byteReader.writeInt(min_rpm);
        byteReader.writeInt(full_rpm);
        byteReader.writeInt(half_rpm);
        byteReader.writeInt(torque_kp);
        byteReader.writeInt(torque_ti);
        byteReader.writeInt(flux_kp);
        byteReader.writeInt(flux_ti);
        byteReader.writeInt(speed_kp);
        byteReader.writeInt(speed_ti);
        byteReader.writeInt(pll_gain_1);
        byteReader.writeInt(pll_gain_2);
        byteReader.writeInt(pll_kp);
        byteReader.writeInt(pll_ti);
        byteReader.writeShort(rsvd_1);
        byteReader.writeShort(rsvd_2);
        byteReader.writeShort(rsvd_3);
        byteReader.writeShort(rsvd_4);
        byteReader.writeShort(rsvd_5);
        byteReader.writeShort(rsvd_6);
        byteReader.writeShort(rsvd_7);
        byteReader.writeShort(rsvd_8);
        // The returned array holds only what was written above; its length follows from the mix of
        // byte, short and int writes.
        return byteReader.getBytes();
    }

    /**
     * Getters return the raw stored integers in their encoded units. Callers must apply the scale
     * named in the field, such as dividing by 10 for the 0p1 fields.
     */
    public short getAmplification_gain_0p01() {
        return amplification_gain_0p01;
    }

    public int getFlux_kp() {
        return flux_kp;
    }

    public int getFlux_ti() {
        return flux_ti;
    }

    public short getFull_range_current_0p1a() {
        return full_range_current_0p1a;
    }

    public int getFull_rpm() {
        return full_rpm;
    }

    public int getHalf_rpm() {
        return half_rpm;
    }

    public byte getLoad_default_param() {
        return load_default_param;
    }

    public int getMin_rpm() {
        return min_rpm;
    }

    public short getOver_load_current_0p1a() {
        return over_load_current_0p1a;
    }

    public short getOver_temp_protect_0p1d() {
        return over_temp_protect_0p1d;
    }

    public short getOver_temp_recovery_0p1d() {
        return over_temp_recovery_0p1d;
    }

    public int getPll_gain_1() {
        return pll_gain_1;
    }

    public int getPll_gain_2() {
        return pll_gain_2;
    }

    public int getPll_kp() {
        return pll_kp;
    }

    public int getPll_ti() {
        return pll_ti;
    }

    public byte getPole_pairs() {
        return pole_pairs;
    }

    public short getRated_current_0p1a() {
        return rated_current_0p1a;
    }

    public int getRated_rpm() {
        return rated_rpm;
    }

    /**
     * Reserved values are exposed so a caller can inspect what the device sent. They are also sent
     * back by enCode.
     */
    public short getRsvd_1() {
        return rsvd_1;
    }

    public short getRsvd_2() {
        return rsvd_2;
    }

    public short getRsvd_3() {
        return rsvd_3;
    }

    public short getRsvd_4() {
        return rsvd_4;
    }

    public short getRsvd_5() {
        return rsvd_5;
    }

    public short getRsvd_6() {
        return rsvd_6;
    }

    public short getRsvd_7() {
        return rsvd_7;
    }

    public short getRsvd_8() {
        return rsvd_8;
    }

    public short getShunt_0p01mohm() {
        return shunt_0p01mohm;
    }

    public byte getSpd_cmd_type() {
        return spd_cmd_type;
    }

    public byte getSpd_direction() {
        return spd_direction;
    }

    public int getSpeed_kp() {
        return speed_kp;
    }

    public int getSpeed_ti() {
        return speed_ti;
    }

    public short getStator_ld_uh() {
        return stator_ld_uh;
    }

    public short getStator_lq_uh() {
        return stator_lq_uh;
    }

    public short getStator_rs_0p1mohm() {
        return stator_rs_0p1mohm;
    }

    public int getTorque_kp() {
        return torque_kp;
    }

    public int getTorque_ti() {
        return torque_ti;
    }

    public short getVbus_high_h_0p1v() {
        return vbus_high_h_0p1v;
    }

    public short getVbus_high_l_0p1v() {
        return vbus_high_l_0p1v;
    }

    public short getVbus_low_h_0p1v() {
        return vbus_low_h_0p1v;
    }

    public short getVbus_low_l_0p1v() {
        return vbus_low_l_0p1v;
    }

    /**
     * Setters store the given value with no range or consistency check. For example, nothing keeps
     * over_temp_recovery_0p1d below over_temp_protect_0p1d. Whatever is set goes to the device on
     * the next enCode.
     */
    public void setAmplification_gain_0p01(short amplification_gain_0p01) {
        this.amplification_gain_0p01 = amplification_gain_0p01;
    }

    public void setFlux_kp(int flux_kp) {
        this.flux_kp = flux_kp;
    }

    public void setFlux_ti(int flux_ti) {
        this.flux_ti = flux_ti;
    }

    public void setFull_range_current_0p1a(short full_range_current_0p1a) {
        this.full_range_current_0p1a = full_range_current_0p1a;
    }

    public void setFull_rpm(int full_rpm) {
        this.full_rpm = full_rpm;
    }

    public void setHalf_rpm(int half_rpm) {
        this.half_rpm = half_rpm;
    }

    public void setLoad_default_param(byte load_default_param) {
        this.load_default_param = load_default_param;
    }

    public void setMin_rpm(int min_rpm) {
        this.min_rpm = min_rpm;
    }

    public void setOver_load_current_0p1a(short over_load_current_0p1a) {
        this.over_load_current_0p1a = over_load_current_0p1a;
    }

    public void setOver_temp_protect_0p1d(short over_temp_protect_0p1d) {
        this.over_temp_protect_0p1d = over_temp_protect_0p1d;
    }

    public void setOver_temp_recovery_0p1d(short over_temp_recovery_0p1d) {
        this.over_temp_recovery_0p1d = over_temp_recovery_0p1d;
    }

    public void setPll_gain_1(int pll_gain_1) {
        this.pll_gain_1 = pll_gain_1;
    }

    public void setPll_gain_2(int pll_gain_2) {
        this.pll_gain_2 = pll_gain_2;
    }

    public void setPll_kp(int pll_kp) {
        this.pll_kp = pll_kp;
    }

    public void setPll_ti(int pll_ti) {
        this.pll_ti = pll_ti;
    }

    /**
     * pole_pairs is a Java byte, so a caller passing a value above 127 must cast it, and it is
     * then stored as a negative number.
     */
    public void setPole_pairs(byte pole_pairs) {
        this.pole_pairs = pole_pairs;
    }

    public void setRated_current_0p1a(short rated_current_0p1a) {
        this.rated_current_0p1a = rated_current_0p1a;
    }

    public void setRated_rpm(int rated_rpm) {
        this.rated_rpm = rated_rpm;
    }

    /**
     * Reserved setters let a caller overwrite values that would otherwise round-trip untouched
     * through enCode.
     */
    public void setRsvd_1(short rsvd_1) {
        this.rsvd_1 = rsvd_1;
    }

    public void setRsvd_2(short rsvd_2) {
        this.rsvd_2 = rsvd_2;
    }

    public void setRsvd_3(short rsvd_3) {
        this.rsvd_3 = rsvd_3;
    }

    public void setRsvd_4(short rsvd_4) {
        this.rsvd_4 = rsvd_4;
    }

    public void setRsvd_5(short rsvd_5) {
        this.rsvd_5 = rsvd_5;
    }

    public void setRsvd_6(short rsvd_6) {
        this.rsvd_6 = rsvd_6;
    }

    public void setRsvd_7(short rsvd_7) {
        this.rsvd_7 = rsvd_7;
    }

    public void setRsvd_8(short rsvd_8) {
        this.rsvd_8 = rsvd_8;
    }

    public void setShunt_0p01mohm(short shunt_0p01mohm) {
        this.shunt_0p01mohm = shunt_0p01mohm;
    }

    public void setSpd_cmd_type(byte spd_cmd_type) {
        this.spd_cmd_type = spd_cmd_type;
    }

    public void setSpd_direction(byte spd_direction) {
        this.spd_direction = spd_direction;
    }

    public void setSpeed_kp(int speed_kp) {
        this.speed_kp = speed_kp;
    }

    public void setSpeed_ti(int speed_ti) {
        this.speed_ti = speed_ti;
    }

    public void setStator_ld_uh(short stator_ld_uh) {
        this.stator_ld_uh = stator_ld_uh;
    }

    public void setStator_lq_uh(short stator_lq_uh) {
        this.stator_lq_uh = stator_lq_uh;
    }

    public void setStator_rs_0p1mohm(short stator_rs_0p1mohm) {
        this.stator_rs_0p1mohm = stator_rs_0p1mohm;
    }

    public void setTorque_kp(int torque_kp) {
        this.torque_kp = torque_kp;
    }

    public void setTorque_ti(int torque_ti) {
        this.torque_ti = torque_ti;
    }

    public void setVbus_high_h_0p1v(short vbus_high_h_0p1v) {
        this.vbus_high_h_0p1v = vbus_high_h_0p1v;
    }

    public void setVbus_high_l_0p1v(short vbus_high_l_0p1v) {
        this.vbus_high_l_0p1v = vbus_high_l_0p1v;
    }

    public void setVbus_low_h_0p1v(short vbus_low_h_0p1v) {
        this.vbus_low_h_0p1v = vbus_low_h_0p1v;
    }

    public void setVbus_low_l_0p1v(short vbus_low_l_0p1v) {
        this.vbus_low_l_0p1v = vbus_low_l_0p1v;
    }

    @Override
    public String toString() {
        // Prints the fields in the same order as the byte layout, in their raw scaled units.
        return "ParameterCharacter{" +
                "spd_cmd_type=" + spd_cmd_type +
                ", spd_direction=" + spd_direction +
                ", full_range_current_0p1a=" + full_range_current_0p1a +
                ", over_load_current_0p1a=" + over_load_current_0p1a +
                ", shunt_0p01mohm=" + shunt_0p01mohm +
                ", amplification_gain_0p01=" + amplification_gain_0p01 +
                ", over_temp_protect_0p1d=" + over_temp_protect_0p1d +
                ", over_temp_recovery_0p1d=" + over_temp_recovery_0p1d +
                ", vbus_low_l_0p1v=" + vbus_low_l_0p1v +
                ", vbus_low_h_0p1v=" + vbus_low_h_0p1v +
                ", vbus_high_l_0p1v=" + vbus_high_l_0p1v +
                ", vbus_high_h_0p1v=" + vbus_high_h_0p1v +
                ", pole_pairs=" + pole_pairs +
                ", load_default_param=" + load_default_param +
                ", rated_current_0p1a=" + rated_current_0p1a +
                ", stator_rs_0p1mohm=" + stator_rs_0p1mohm +
                ", stator_ld_uh=" + stator_ld_uh +
                ", stator_lq_uh=" + stator_lq_uh +
                ", rated_rpm=" + rated_rpm +
                ", min_rpm=" + min_rpm +
                ", full_rpm=" + full_rpm +
                ", half_rpm=" + half_rpm +
                ", torque_kp=" + torque_kp +
                ", torque_ti=" + torque_ti +
                ", flux_kp=" + flux_kp +
                ", flux_ti=" + flux_ti +
                ", speed_kp=" + speed_kp +
                ", speed_ti=" + speed_ti +
                ", pll_gain_1=" + pll_gain_1 +
                ", pll_gain_2=" + pll_gain_2 +
                ", pll_kp=" + pll_kp +
                ", pll_ti=" + pll_ti +
                ", rsvd_1=" + rsvd_1 +
                ", rsvd_2=" + rsvd_2 +
                ", rsvd_3=" + rsvd_3 +
                ", rsvd_4=" + rsvd_4 +
                ", rsvd_5=" + rsvd_5 +
                ", rsvd_6=" + rsvd_6 +
                ", rsvd_7=" + rsvd_7 +
                ", rsvd_8=" + rsvd_8 +
                '}';
    }

    /**
     * Returns 0 because the Parcel holds only primitives and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Byte fields use writeByte. Shorts are widened with writeInt and narrowed again by the
     * (short) cast in the Parcel constructor, which returns the original value; for example, -2
     * goes in as int -2 and comes back as short -2. The order here must match the Parcel
     * constructor, not deCode, although the two currently list the fields the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.spd_cmd_type);
        dest.writeByte(this.spd_direction);
        dest.writeInt(this.full_range_current_0p1a);
        dest.writeInt(this.over_load_current_0p1a);
        dest.writeInt(this.shunt_0p01mohm);
        dest.writeInt(this.amplification_gain_0p01);
        dest.writeInt(this.over_temp_protect_0p1d);
        dest.writeInt(this.over_temp_recovery_0p1d);
        dest.writeInt(this.vbus_low_l_0p1v);
        dest.writeInt(this.vbus_low_h_0p1v);
        dest.writeInt(this.vbus_high_l_0p1v);
        dest.writeInt(this.vbus_high_h_0p1v);
        dest.writeByte(this.pole_pairs);
        dest.writeByte(this.load_default_param);
        dest.writeInt(this.rated_current_0p1a);
        dest.writeInt(this.stator_rs_0p1mohm);
        dest.writeInt(this.stator_ld_uh);
        dest.writeInt(this.stator_lq_uh);
        dest.writeInt(this.rated_rpm);
        dest.writeInt(this.min_rpm);
        dest.writeInt(this.full_rpm);
        dest.writeInt(this.half_rpm);
        dest.writeInt(this.torque_kp);
        dest.writeInt(this.torque_ti);
        dest.writeInt(this.flux_kp);
        dest.writeInt(this.flux_ti);
        dest.writeInt(this.speed_kp);
        dest.writeInt(this.speed_ti);
        dest.writeInt(this.pll_gain_1);
        dest.writeInt(this.pll_gain_2);
        dest.writeInt(this.pll_kp);
        dest.writeInt(this.pll_ti);
        dest.writeInt(this.rsvd_1);
        dest.writeInt(this.rsvd_2);
        dest.writeInt(this.rsvd_3);
        dest.writeInt(this.rsvd_4);
        dest.writeInt(this.rsvd_5);
        dest.writeInt(this.rsvd_6);
        dest.writeInt(this.rsvd_7);
        dest.writeInt(this.rsvd_8);
    }

    /**
     * Android uses this to rebuild records from a Parcel; createFromParcel delegates to the Parcel
     * constructor below.
     */
    public static final Creator<ParameterCharacter> CREATOR = new Creator<ParameterCharacter>() {
        @Override
        public ParameterCharacter createFromParcel(Parcel source) {
            return new ParameterCharacter(source);
        }

        @Override
        public ParameterCharacter[] newArray(int size) {
            return new ParameterCharacter[size];
        }
    };

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. Any reordering on either
     * side would shift values into the wrong fields silently, because every slot after the bytes
     * is read as an int.
     */
    public ParameterCharacter(Parcel in) {
        this.spd_cmd_type = in.readByte();
        this.spd_direction = in.readByte();
        this.full_range_current_0p1a = (short) in.readInt();
        this.over_load_current_0p1a = (short) in.readInt();
        this.shunt_0p01mohm = (short) in.readInt();
        this.amplification_gain_0p01 = (short) in.readInt();
        this.over_temp_protect_0p1d = (short) in.readInt();
        this.over_temp_recovery_0p1d = (short) in.readInt();
        this.vbus_low_l_0p1v = (short) in.readInt();
        this.vbus_low_h_0p1v = (short) in.readInt();
        this.vbus_high_l_0p1v = (short) in.readInt();
        this.vbus_high_h_0p1v = (short) in.readInt();
        this.pole_pairs = in.readByte();
        this.load_default_param = in.readByte();
        this.rated_current_0p1a = (short) in.readInt();
        this.stator_rs_0p1mohm = (short) in.readInt();
        this.stator_ld_uh = (short) in.readInt();
        this.stator_lq_uh = (short) in.readInt();
        this.rated_rpm = in.readInt();
        this.min_rpm = in.readInt();
        this.full_rpm = in.readInt();
        this.half_rpm = in.readInt();
        this.torque_kp = in.readInt();
        this.torque_ti = in.readInt();
        this.flux_kp = in.readInt();
        this.flux_ti = in.readInt();
        this.speed_kp = in.readInt();
        this.speed_ti = in.readInt();
        this.pll_gain_1 = in.readInt();
        this.pll_gain_2 = in.readInt();
        this.pll_kp = in.readInt();
        this.pll_ti = in.readInt();
        // The reserved shorts close the Parcel record, matching the last eight writeInt calls in
        // writeToParcel.
        this.rsvd_1 = (short) in.readInt();
        this.rsvd_2 = (short) in.readInt();
        this.rsvd_3 = (short) in.readInt();
        this.rsvd_4 = (short) in.readInt();
        this.rsvd_5 = (short) in.readInt();
        this.rsvd_6 = (short) in.readInt();
        this.rsvd_7 = (short) in.readInt();
        this.rsvd_8 = (short) in.readInt();
    }
}
