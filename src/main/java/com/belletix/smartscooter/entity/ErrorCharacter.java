/*
 * Reads a short pt from the start of a byte array, then builds a StatusCharacter from the same
 * ByteReader's getBytes() result. enCode writes pt into a fresh ByteReader and returns its bytes.
 */
package com.belletix.smartscooter.entity;

import app.scooter.core.util.ByteReader;

/**
 * 故障信息
 */
public class ErrorCharacter {
    public int pos = 2;

    /**
     * Leaves pt at 0 and statusCharacter null until a setter or deCode fills them.
     */
    public ErrorCharacter() {
    }

    public ErrorCharacter(byte[] data) {
        deCode(data);
    }

    /**
     * pt is read first, so it must lead the array; the StatusCharacter is built only after that
     * read.
     */
    public void deCode(byte[] data) {
        ByteReader byteReader = new ByteReader(data);
        pt = byteReader.readShort();
        statusCharacter = new StatusCharacter(byteReader.getBytes());
    }

    public byte[] enCode() {
        ByteReader byteReader = new ByteReader();
        byteReader.writeShort(pt);

        return byteReader.getBytes();
    }

    public short pt;
    public StatusCharacter statusCharacter;

    public short getPt() {
        return pt;
    }

    public StatusCharacter getStatusCharacter() {
        return statusCharacter;
    }

    public void setPt(short pt) {
        this.pt = pt;
    }

    public void setStatusCharacter(StatusCharacter statusCharacter) {
        this.statusCharacter = statusCharacter;
    }

    @Override
    public String toString() {
        return "ErrorCharacter{" +
                "pt=" + pt +
                ", statusCharacter=" + statusCharacter +
                '}';
    }
}
