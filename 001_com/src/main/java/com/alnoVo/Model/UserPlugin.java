/*
 * Pairs a protobuf SoftwareObject with a user id and an on/off switch, and converts the message to
 * and from its wire bytes.
 */
package com.alnoVo.Model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalraRel.XXProto.ZalraRel;

public class UserPlugin {

    /**
     * Intended values for Switch, though setSwitch accepts any int without checking it against
     * them.
     */
    public final static int PLUGIN_OFF = 0;
    public final static int PLUGIN_ON = 1;

    private int Switch;
    private int uid;
    private ZalraRel.SoftwareObject message;

    public int getSwitch() {
        return Switch;
    }

    public void setSwitch(int aSwitch) {
        Switch = aSwitch;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public ZalraRel.SoftwareObject getMessage() {
        return message;
    }

    public void setMessage(ZalraRel.SoftwareObject message) {
        this.message = message;
    }

    /**
     * Needs a message set beforehand, since a null field throws here.
     */
    public byte[] messageToByte() {

        return message.toByteArray();
    }

    /**
     * Returns a freshly parsed object without changing the stored message; invalid bytes print the
     * stack trace and return null.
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
