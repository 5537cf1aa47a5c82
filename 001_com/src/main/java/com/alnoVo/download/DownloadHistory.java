package com.alnoVo.download;

import com.alnoVo.net.DownloadTask;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The keys of the downloads started again because their finished file was gone, for this session.
 */
public class DownloadHistory {

    private static final DownloadHistory instance = new DownloadHistory();

    private final Set<String> restarted = new LinkedHashSet<String>();

    public static DownloadHistory getInstance() {
        return instance;
    }

    public void add(DownloadTask task) {
        restarted.add(task.getTag());
    }
}
