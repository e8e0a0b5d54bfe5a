/*
 * Round-trip tests for the record classes that turn the scooter's byte blocks into fields and
 * back. The bytes come from the StandInScooter default device or from hand-built arrays. Each
 * block is decoded, checked field by field, re-encoded and compared, and each record is also
 * passed through a Parcel. ByteReader is tested directly for its little-endian reads and writes.
 */
package com.belletix.smartscooter.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.belletix.smartscooter.Rig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.scooter.core.util.ByteReader;
import standin.StandInScooter;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private StandInScooter scooter;

    @Before
    public void setUp() {
        Rig.up();
        scooter = StandInScooter.getDefault();
    }

    /**
     * Writes the record into a fresh Parcel and rewinds to position zero so reading starts at the
     * first written byte. It then rebuilds the record with the creator, and callers compare
     * toString output.
     */
    private static <T extends Parcelable> T parcel(T value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    @Test
    public void recordsDecodeAndEncodeTheScooterBytes() {
        byte[] confBytes = scooter.getConf();
        ConfCharacter conf = new ConfCharacter(confBytes);
        assertEquals(1000, conf.getBattery_capacity_0p01ah());
        assertEquals(1, conf.getRun_mode());
        assertEquals(25, conf.getMode_2_speed());
        // Setting regeneration to -128 must change only byte 4 of the 17-byte block, so the edited
        // source bytes and the re-encoding match.
        conf.setRegeneration((byte) -128);
        confBytes[4] = -128;
        assertArrayEquals(confBytes, conf.enCode());
        assertEquals(17, conf.enCode().length);

        scooter.manufacture.productType = 0x20;
        scooter.manufacture.clientId = 3;
        scooter.manufacture.protocolVer = 0x0102;
        // The 42-byte block decodes protocolVer 0x0102 as 258 and productType 0x20 as 32.
        ManufactureCharacter m = new ManufactureCharacter(scooter.manufacture.toBytes());
        assertEquals(42, scooter.manufacture.toBytes().length);
        assertEquals("1 16 3 32 BLE00000001 0100 DRV00000001 0100 258", m.getHw_ver() + " "
                + m.getError_record_capacity() + " " + m.getClient_id() + " " + m.getProduct_type() + " "
                + m.getBle_uid() + " " + m.getBle_ver() + " " + m.getDriver_uid() + " " + m.getDriver_ver()
                + " " + m.getProtocol_ver());

        // Speed -5 checks signed decoding. Mileage 100000 and runTime 70000 exceed 65535, so these
        // fields are wider than two bytes. The fields not set here keep their StandInScooter
        // values.
        scooter.status.speed = -5;
        scooter.status.mileage = 100000;
        scooter.status.runTime = 70000;
        scooter.status.batteryStatus = 2;
        scooter.status.errorCode = 7;
        StatusCharacter s = new StatusCharacter(scooter.status.toBytes());
        assertEquals("-5 100000 250 70000 3650 100 10000 2 7", s.getSpeed() + " " + s.getMileage() + " "
                + s.getRemain_mileage() + " " + s.getRun_time() + " " + s.getVol() + " " + s.getBattery_percent()
                + " " + s.getBattery_remain() + " " + s.getBattery_status() + " " + s.getError_code());

        assertEquals(conf.toString(), parcel(conf, ConfCharacter.CREATOR).toString());
        assertEquals(m.toString(), parcel(m, ManufactureCharacter.CREATOR).toString());
        assertEquals(s.toString(), parcel(s, StatusCharacter.CREATOR).toString());
    }

    @Test
    public void byteReaderOrderAndWidths() {
        // Reads are little-endian: 2,3 give 0x0302, and 4,5,6,0x87 give 0x87060504, a negative
        // int. readString(4) consumes a, b and two zero bytes and returns "ab", which leaves 9,10
        // for getBytes.
        byte[] bytes = {1, 2, 3, 4, 5, 6, (byte) 0x87, 'a', 'b', 0, 0, 9, 10};
        ByteReader r = new ByteReader(bytes);
        assertEquals(1, r.readByte());
        assertEquals(0x0302, r.readShort());
        assertEquals(0x87060504, r.readInt());
        assertEquals("ab", r.readString(4));
        assertArrayEquals(new byte[]{9, 10}, r.getBytes());
        // 0xfe,0xff is read as the signed short -2, not as 65534.
        assertEquals(-2, new ByteReader(new byte[]{(byte) 0xfe, (byte) 0xff}).readShort());
        ByteReader w = new ByteReader();
        w.writeByte((byte) 1);
        w.writeShort((short) 0x0302);
        w.writeInt(0x87060504);
        // Writing the same three values reproduces the first seven input bytes.
        assertArrayEquals(Arrays.copyOf(bytes, 7), w.getBytes());

        // Each byte holds its index plus one, so a field's offset can be read off its value.
        byte[] block = new byte[104];
        for (int i = 0; i < block.length; i++) {
            block[i] = (byte) (i + 1);
        }
        ParameterCharacter p = new ParameterCharacter(block);
        // pole_pairs 23 sits at offset 22, rated_rpm at offsets 32 to 35 (bytes 0x21 to 0x24), and
        // rsvd_8 in the last two bytes, 0x67 and 0x68.
        assertEquals(23, p.getPole_pairs());
        assertEquals(0x24232221, p.getRated_rpm());
        assertEquals(0x6867, p.getRsvd_8());
        assertArrayEquals(block, p.enCode());
        assertEquals(p.toString(), parcel(p, ParameterCharacter.CREATOR).toString());

        // 0x10,0x27 read little-endian is 0x2710, which is 10000.
        TimingCharacter t = new TimingCharacter(new byte[]{0x10, 0x27});
        assertEquals(10000, t.getDuration_min());
        assertArrayEquals(new byte[]{0x10, 0x27}, t.enCode());
        assertEquals(t.toString(), parcel(t, TimingCharacter.CREATOR).toString());

        scooter.status.errorCode = 7;
        byte[] status = scooter.status.toBytes();
        // An error block is a leading pt byte, one more byte, then a whole status block from
        // offset 2. enCode returns only the first two bytes.
        byte[] error = new byte[2 + status.length];
        error[0] = 3;
        System.arraycopy(status, 0, error, 2, status.length);
        ErrorCharacter e = new ErrorCharacter(error);
        assertEquals(3, e.getPt());
        assertEquals(7, e.getStatusCharacter().getError_code());
        assertArrayEquals(new byte[]{3, 0}, e.enCode());
    }
}
