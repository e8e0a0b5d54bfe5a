/*
 * Decodes a fixed-order status record from a byte array into public fields and lets it travel
 * between Android components as a Parcelable. The byte-array constructor hands the array to
 * deCode, which pulls each value from one ByteReader in declaration order. The Parcel constructor
 * and writeToParcel walk the same fields in the same order, each carried as a 32-bit int. Getters
 * and setters expose the same public fields, so a decoded value can be read or changed either way.
 */
package com.belletix.smartscooter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.scooter.core.util.ByteReader;

public class StatusCharacter implements Parcelable {

    /**
     * Lists every field with its raw stored value, in declaration order.
     */
    @Override
    public String toString() {
        return "StatusCharacter{" +
                "speed=" + speed +
                ", mileage=" + mileage +
                ", cur_mileage=" + cur_mileage +
                ", remain_mileage=" + remain_mileage +
                ", run_time=" + run_time +
                ", vol=" + vol +
                ", current=" + current +
                ", power=" + power +
                ", temp=" + temp +
                ", battery_percent=" + battery_percent +
                ", battery_temp=" + battery_temp +
                ", battery_remain=" + battery_remain +
                ", battery_status=" + battery_status +
                ", error_code=" + error_code +
                '}';
    }

    // 数据部分
    public short speed;
    public int mileage;
    public short cur_mileage;
    public short remain_mileage;
    public int run_time;
    public short vol;
    public short current;
    public short power;
    public short temp;
    public short battery_percent;
    public short battery_temp;
    public short battery_remain;
    public short battery_status;
    public short error_code;

    /**
     * 解码函数
     */
    public void deCode(byte[] b){
        ByteReader buf=new ByteReader(b);

        // Reads run strictly in sequence from one ByteReader, so the order and width here (shorts,
        // with mileage and run_time read as ints) must mirror the sender's layout; swapping or
        // dropping one read would shift every later field into the wrong place.
        speed = buf.readShort();
        mileage = buf.readInt();
        cur_mileage = buf.readShort();
        remain_mileage = buf.readShort();
        run_time = buf.readInt();
        vol = buf.readShort();
        current = buf.readShort();
        power = buf.readShort();
        temp = buf.readShort();
        battery_percent = buf.readShort();
        battery_temp = buf.readShort();
        battery_remain = buf.readShort();
        battery_status = buf.readShort();
        error_code = buf.readShort();
    }

    /**
     * 编码函数
     */
    public byte[] enCode(){
        ByteReader buf=new ByteReader();


        return buf.getBytes();
    }


    /**
     * The two constructors are the only ones, so an instance is always built either from raw bytes
     * through deCode or from a Parcel.
     */
    public StatusCharacter(byte[] b){
        deCode(b);
    }

    /**
     * Reads back the ints written by writeToParcel in the same order; each short was sign-extended
     * when widened, so the cast restores it exactly, e.g. -5 travels as int -5 and comes back as
     * short -5.
     */
    public StatusCharacter(Parcel in) {
        speed = (short) in.readInt();
        mileage = in.readInt();
        cur_mileage = (short) in.readInt();
        remain_mileage = (short) in.readInt();
        run_time = in.readInt();
        vol = (short) in.readInt();
        current = (short) in.readInt();
        power = (short) in.readInt();
        temp = (short) in.readInt();
        battery_percent = (short) in.readInt();
        battery_temp = (short) in.readInt();
        battery_remain = (short) in.readInt();
        battery_status = (short) in.readInt();
        error_code= (short) in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Shorts are widened to ints here; any change to this order must be matched in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeInt(speed);
        dest.writeInt(mileage);
        dest.writeInt(cur_mileage);
        dest.writeInt(remain_mileage);
        dest.writeInt(run_time);
        dest.writeInt(vol);
        dest.writeInt(current);
        dest.writeInt(power);
        dest.writeInt(temp);
        dest.writeInt(battery_percent);
        dest.writeInt(battery_temp);
        dest.writeInt(battery_remain);
        dest.writeInt(battery_status);
        dest.writeInt(error_code);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel, delegating to the
     * Parcel constructor, and to allocate typed arrays.
     */
    public static final Creator<StatusCharacter> CREATOR = new Creator<StatusCharacter>() {
        @Override
        public StatusCharacter createFromParcel(Parcel in) {
            return new StatusCharacter(in);
        }

        @Override
        public StatusCharacter[] newArray(int size) {
            return new StatusCharacter[size];
        }
    };

    public short getSpeed() {
        return speed;
    }

    public void setSpeed(short speed) {
        this.speed = speed;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public short getCur_mileage() {
        return cur_mileage;
    }

    public void setCur_mileage(short cur_mileage) {
        this.cur_mileage = cur_mileage;
    }

    public short getRemain_mileage() {
        return remain_mileage;
    }

    public void setRemain_mileage(short remain_mileage) {
        this.remain_mileage = remain_mileage;
    }

    public int getRun_time() {
        return run_time;
    }

    public void setRun_time(int run_time) {
        this.run_time = run_time;
    }

    public short getVol() {
        return vol;
    }

    public void setVol(short vol) {
        this.vol = vol;
    }

    public short getCurrent() {
        return current;
    }

    public void setCurrent(short current) {
        this.current = current;
    }

    public short getPower() {
        return power;
    }

    public void setPower(short power) {
        this.power = power;
    }

    public short getTemp() {
        return temp;
    }

    public void setTemp(short temp) {
        this.temp = temp;
    }

    public short getBattery_percent() {
        return battery_percent;
    }

    public void setBattery_percent(short battery_percent) {
        this.battery_percent = battery_percent;
    }

    public short getBattery_temp() {
        return battery_temp;
    }

    public void setBattery_temp(short battery_temp) {
        this.battery_temp = battery_temp;
    }

    public short getBattery_remain() {
        return battery_remain;
    }

    public void setBattery_remain(short battery_remain) {
        this.battery_remain = battery_remain;
    }

    public short getBattery_status() {
        return battery_status;
    }

    public void setBattery_status(short battery_status) {
        this.battery_status = battery_status;
    }

    public short getError_code() {
        return error_code;
    }

    public void setError_code(short error_code) {
        this.error_code = error_code;
    }
}
