package com.alnoVo.web.WebClients;

/** Told when a page asks to pick a file, with the accepted type. */
public interface FileChooserCallback {
    void onOpenFileChooser(String acceptType);
}
