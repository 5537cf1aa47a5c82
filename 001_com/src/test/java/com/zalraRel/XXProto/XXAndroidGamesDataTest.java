package com.zalraRel.XXProto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class XXAndroidGamesDataTest {

    /** The wire form that XXAndroidGamesData.java (kept out of the build) writes for these fields. */
    @Test
    public void writesTheFieldNumbersOfTheGivenClass() throws Exception {
        XXAndroidGamesData.XXAndroidLocalGamesData data = XXAndroidGamesData.XXAndroidLocalGamesData.newBuilder()
                .setUIDPackageName("a.b")
                .setAssistState(XXAndroidGamesData.XXAndroidAssistState.XXAAS_NeedAssist)
                .setHasGameUpdate(1)
                .build();
        byte[] wire = {0x0a, 3, 'a', '.', 'b', 0x30, 4, 0x58, 1};
        assertArrayEquals(wire, data.toByteArray());
        assertEquals(data, XXAndroidGamesData.XXAndroidLocalGamesData.parseFrom(wire));
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void thePackageNameIsRequired() throws Exception {
        XXAndroidGamesData.XXAndroidLocalGamesData.parseFrom(new byte[]{0x12, 1, 'x'});
    }

    @Test
    public void anUnknownAssistStateIsNotTakenForAKnownOne() throws Exception {
        XXAndroidGamesData.XXAndroidLocalGamesData data =
                XXAndroidGamesData.XXAndroidLocalGamesData.parseFrom(new byte[]{0x0a, 1, 'p', 0x30, 9});
        assertFalse(data.hasAssistState());
    }
}
