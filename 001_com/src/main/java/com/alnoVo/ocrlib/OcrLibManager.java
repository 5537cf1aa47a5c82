package com.alnoVo.ocrlib;

import com.alnoVo.View.xxApplication;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The OCR (font recognition) libraries scripts may need: the list the server offers
 * (GET ocr/list, a JSON array of id, name, size, url) and the ones downloaded into the library
 * folder. Listeners hear each new list.
 */
public class OcrLibManager {

    public static final String LIST_URL = "http://api.games.example/ocr/list";

    /** One library: its id, name, size in bytes and download address. */
    public static class Lib {
        public int id;
        public String name;
        public long size;
        public String url;
    }

    public interface Listener {
        void onLibsChanged();
    }

    private static final OcrLibManager instance = new OcrLibManager();

    private final List<Lib> libs = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private boolean failed;

    public static OcrLibManager getInstance() {
        return instance;
    }

    public List<Lib> getLibs() {
        return new ArrayList<>(libs);
    }

    /** Whether the last list request failed. */
    public boolean isFailed() {
        return failed;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The folder the libraries are downloaded to. */
    public static File getLibDir() {
        return new File(xxApplication.storagePath, "ocr");
    }

    public static File getLibFile(Lib lib) {
        return new File(getLibDir(), lib.id + ".lib");
    }

    public boolean isInstalled(Lib lib) {
        return getLibFile(lib).isFile();
    }

    /** Fetches the list again; listeners hear the result on the main thread. */
    public void refresh() {
        HttpClient.get(LIST_URL, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    JSONArray array = new JSONArray(object instanceof byte[] ? new String((byte[]) object, "UTF-8") : String.valueOf(object));
                    List<Lib> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Lib lib = new Lib();
                        lib.id = item.getInt("id");
                        lib.name = item.getString("name");
                        lib.size = item.getLong("size");
                        lib.url = item.getString("url");
                        list.add(lib);
                    }
                    libs.clear();
                    libs.addAll(list);
                    failed = false;
                } catch (Exception e) {
                    failed = true;
                }
                notifyListeners();
            }

            @Override
            public void onFailure(int code, Object object) {
                failed = true;
                notifyListeners();
            }
        });
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onLibsChanged();
        }
    }
}
