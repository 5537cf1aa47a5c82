/*
 * Holds a hash string alongside a protobuf SoftwareObject, and converts that message to and from
 * its wire bytes.
 */
package com.alnoVo.Model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalraRel.XXProto.ZalraRel;

public class DownloadTask {

    private String hashCode;
    private ZalraRel.SoftwareObject message;

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public ZalraRel.SoftwareObject getMessage() {

        return message;
    }

    public void setMessage(ZalraRel.SoftwareObject message) {
        this.message = message;
    }

    /**
     * Requires setMessage to have been called first, because a null message makes this call throw.
     */
    public byte[] messageToByte() {

        return message.toByteArray();
    }

    /**
     * Parses into a new object and returns it without storing it in the field; malformed bytes
     * print the stack trace and yield null.
     */
    public ZalraRel.SoftwareObject byteToMessage(byte[] data) {
        ZalraRel.SoftwareObject message = null;
        try {
            message = ZalraRel.SoftwareObject.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return message;
    }
}
