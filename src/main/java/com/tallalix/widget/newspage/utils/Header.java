package com.tallalix.widget.newspage.utils;

/**
 * The packet header sent before each request body: version, length, type, a reserved field, the
 * two halves of a transaction id and the message code. toString writes it as the 84 characters
 * its length field names: each field in decimal, zero-padded to a fixed width.
 */
public class Header {
    private byte basicVer;
    private int length;
    private byte type;
    private short reserved;
    private long firstTransaction;
    private long secondTransaction;
    private int messageCode;

    public byte getBasicVer() {
        return basicVer;
    }

    public void setBasicVer(byte basicVer) {
        this.basicVer = basicVer;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public short getReserved() {
        return reserved;
    }

    public void setReserved(short reserved) {
        this.reserved = reserved;
    }

    public long getFirstTransaction() {
        return firstTransaction;
    }

    public void setFirstTransaction(long firstTransaction) {
        this.firstTransaction = firstTransaction;
    }

    public long getSecondTransaction() {
        return secondTransaction;
    }

    public void setSecondTransaction(long secondTransaction) {
        this.secondTransaction = secondTransaction;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    /** Widths 4, 8, 4, 8, 20, 20, 20: 84 characters; a negative id keeps its sign inside its field. */
    @Override
    public String toString() {
        return String.format("%04d%08d%04d%08d%020d%020d%020d", basicVer, length, type, reserved,
                firstTransaction, secondTransaction, messageCode);
    }
}
