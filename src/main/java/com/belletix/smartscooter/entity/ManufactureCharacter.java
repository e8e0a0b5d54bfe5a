/*
 * Decodes a fixed-layout manufacturing record from a byte array into public fields, and carries it
 * between Android components as a Parcelable. The byte-array constructor calls deCode, which reads
 * every field from one ByteReader in a fixed sequence. writeToParcel and the Parcel constructor
 * are a separate path, and they must list the fields in the same order as each other.
 */
package com.belletix.smartscooter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.scooter.core.util.ByteReader;

public class ManufactureCharacter implements Parcelable {

    //制造-特征值协议
    public short error_record_capacity;		//错误代码容量
    public short client_id;					//厂商编码
    public short product_type;				//型号代码
    public String ble_uid;					//蓝牙板名称
    public String ble_ver;                    //蓝牙板版本
    public String driver_uid;				//驱动板名称
    public String driver_ver;				//驱动板版本
    public short protocol_ver;				//协议版本
    public short hw_ver;                      //硬件版本



    /**
     * Fills every field through deCode, so the object is complete as soon as construction returns.
     */
    public ManufactureCharacter(byte[] data){
        deCode(data);
    }

    /**
     * The reads run in sequence from one reader, so the order of these calls is the wire layout.
     * hw_ver comes first here even though it is declared last, and moving any line shifts every
     * field after it. Because the method is public, a second call overwrites all fields from the
     * new array.
     */
    public void deCode(byte[] data) {
        ByteReader byteReader = new ByteReader(data);
        hw_ver = byteReader.readShort();
        error_record_capacity = byteReader.readShort();
        client_id = byteReader.readShort();
        product_type = byteReader.readShort();
        // Each string has a fixed length (12, 4, 12, 4), so protocol_ver is read only after all
        // four string slots.
        ble_uid = byteReader.readString(12);
        ble_ver = byteReader.readString(4);
        driver_uid = byteReader.readString(12);
        driver_ver = byteReader.readString(4);
        protocol_ver = byteReader.readShort();
    }

    public String getBle_uid() {
        return ble_uid;
    }

    public String getBle_ver() {
        return ble_ver;
    }

    public short getClient_id() {
        return client_id;
    }

    public String getDriver_uid() {
        return driver_uid;
    }

    public String getDriver_ver() {
        return driver_ver;
    }

    public short getError_record_capacity() {
        return error_record_capacity;
    }

    public short getHw_ver() {
        return hw_ver;
    }

    public short getProduct_type() {
        return product_type;
    }

    public short getProtocol_ver() {
        return protocol_ver;
    }

    public void setProtocol_ver(short protocol_ver) {
        this.protocol_ver = protocol_ver;
    }

    @Override
    public String toString() {
        return "ManufactureCharacter{" +
                "hw_ver=" + hw_ver +
                ", error_record_capacity=" + error_record_capacity +
                ", client_id=" + client_id +
                ", product_type=" + product_type +
                ", ble_uid='" + ble_uid + '\'' +
                ", ble_ver='" + ble_ver + '\'' +
                ", driver_uid='" + driver_uid + '\'' +
                ", driver_ver='" + driver_ver + '\'' +
                ", protocol_ver=" + protocol_ver +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shorts are widened with writeInt. The Parcel constructor narrows them back with a (short)
     * cast, which gives the same value: for example, -3 is written as int -3 and read back as -3.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hw_ver);
        dest.writeInt(error_record_capacity);
        dest.writeInt(client_id);
        dest.writeInt(product_type);
        dest.writeString(ble_uid);
        dest.writeString(ble_ver);
        dest.writeString(driver_uid);
        dest.writeString(driver_ver);
        dest.writeInt(protocol_ver);
    }

    public static final Creator<ManufactureCharacter> CREATOR = new Creator<ManufactureCharacter>() {
        @Override
        public ManufactureCharacter createFromParcel(Parcel source) {
            return new ManufactureCharacter(source);
        }

        @Override
        public ManufactureCharacter[] newArray(int size) {
            return new ManufactureCharacter[size];
        }
    };

    /**
     * Must read in exactly the sequence writeToParcel writes. A mismatch would put values into the
     * wrong fields without raising any error.
     */
    public ManufactureCharacter(Parcel in) {
        this.hw_ver = (short) in.readInt();
        this.error_record_capacity = (short) in.readInt();
        this.client_id = (short) in.readInt();
        this.product_type = (short) in.readInt();
        this.ble_uid = in.readString();
        this.ble_ver = in.readString();
        this.driver_uid = in.readString();
        this.driver_ver = in.readString();
        this.protocol_ver = (short) in.readInt();
    }
}
