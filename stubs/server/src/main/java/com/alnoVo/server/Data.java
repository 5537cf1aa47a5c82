package com.alnoVo.server;

import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Backend stand-in: the files of the data folder, read at start: messages in protobuf text format
 * (*.textproto) and plain properties (*.properties), both UTF-8.
 */
public class Data {
    private final Map<String, String> files = new TreeMap<String, String>();

    public static Data load(File dir) throws IOException {
        Data data = new Data();
        File[] list = dir.listFiles();
        if (list == null) {
            throw new IOException("no data folder " + dir.getAbsolutePath());
        }
        for (File file : list) {
            if (file.isFile()) {
                data.files.put(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return data;
    }

    /** The names of the data files. */
    public Iterable<String> names() {
        return files.keySet();
    }

    public String text(String name) {
        String text = files.get(name);
        if (text == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        return text;
    }

    /** Merges the text-format file name into builder and builds the message. */
    @SuppressWarnings("unchecked")
    public <T extends Message> T message(String name, Message.Builder builder) {
        try {
            TextFormat.merge(text(name), builder);
        } catch (TextFormat.ParseException e) {
            throw new IllegalArgumentException("data file " + name + ": " + e.getMessage(), e);
        }
        return (T) builder.build();
    }

    public Properties properties(String name) {
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(text(name)));
        } catch (IOException e) {
            throw new IllegalArgumentException("data file " + name + ": " + e.getMessage(), e);
        }
        return properties;
    }
}
