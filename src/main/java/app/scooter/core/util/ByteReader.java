package app.scooter.core.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads little-endian values from a byte array, or writes them into a growing one. getBytes()
 * gives what has not been read yet (for a writer, all that was written).
 */
public class ByteReader {
    private byte[] data;
    private int pos;
    private int size;

    public ByteReader() {
        data = new byte[16];
    }

    public ByteReader(byte[] bytes) {
        data = bytes == null ? new byte[0] : bytes;
        size = data.length;
    }

    public byte readByte() {
        need(1);
        return data[pos++];
    }

    public short readShort() {
        need(2);
        int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8;
        pos += 2;
        return (short) v;
    }

    public int readInt() {
        need(4);
        int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8
                | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
        pos += 4;
        return v;
    }

    /** The rest as text, trailing zero bytes dropped. */
    public String readString() {
        return readString(size - pos);
    }

    /** The next n bytes as text, trailing zero bytes dropped. */
    public String readString(int n) {
        need(n);
        int end = pos + n;
        while (end > pos && data[end - 1] == 0) {
            end--;
        }
        String s = new String(data, pos, end - pos, StandardCharsets.UTF_8);
        pos += n;
        return s;
    }

    public void writeByte(byte b) {
        grow(1);
        data[size++] = b;
    }

    public void writeShort(short v) {
        grow(2);
        data[size++] = (byte) v;
        data[size++] = (byte) (v >> 8);
    }

    public void writeInt(int v) {
        grow(4);
        for (int i = 0; i < 4; i++) {
            data[size++] = (byte) (v >> (8 * i));
        }
    }

    public byte[] getBytes() {
        return Arrays.copyOfRange(data, pos, size);
    }

    /** All bytes held, as upper-case hex pairs separated by spaces (for logs). */
    public String toHexString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }

    private void need(int n) {
        if (n < 0 || pos + n > size) {
            throw new IndexOutOfBoundsException("need " + n + " bytes at " + pos + ", have " + size);
        }
    }

    private void grow(int n) {
        if (size + n > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, size + n));
        }
    }
}
