package com.zenvania.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyReplacesTheTargetWithTheSource() throws Exception {
        File source = tmp.newFile("libtengine_arm.so");
        File target = tmp.newFile("copy.so");
        assertTrue(FileUtils.writeFile(source.getPath(), "new\nlib", false));
        assertTrue(FileUtils.writeFile(target.getPath(), "an older and longer library", false));

        assertTrue(FileUtils.copy(target.getPath(), source.getPath()));
        assertEquals("new\r\nlib", FileUtils.readFile(target.getPath(), FileUtils.CHARSET).toString());
    }
}
