package com.zenvania.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionComparerTest {

    @Test
    public void comparesFieldByFieldAsNumbers() {
        assertTrue(VersionComparer.compareTo("2.6.10", "2.6.4") > 0);
        assertTrue(VersionComparer.compareTo("2.4.0", "2.4.1") < 0);
        assertEquals(0, VersionComparer.compareTo("2.4.1", "2.4.1"));
    }

    @Test
    public void aLongerVersionIsNewerByItsExtraFields() {
        assertTrue(VersionComparer.compareTo("2.6", "2.6.4") < 0);
        assertTrue(VersionComparer.compareTo("2.6.4", "2.6") > 0);
        assertEquals(0, VersionComparer.compareTo("2.6", "2.6.0"));
    }

    @Test
    public void lettersCountAsZeroFields() {
        // "2.6b" reads as 2.6.0.0, which is older than 2.6.4 at the third field.
        assertTrue(VersionComparer.compareTo("2.6b", "2.6.4") < 0);
        assertTrue(VersionComparer.compareTo("3.0.0", "2.6.4.1") > 0);
    }
}
