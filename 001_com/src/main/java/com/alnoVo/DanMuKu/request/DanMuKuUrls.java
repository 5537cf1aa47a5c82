package com.alnoVo.DanMuKu.request;

import android.net.Uri;

/**
 * Addresses of the overlay's server requests.
 */
class DanMuKuUrls {
    static final String BASE = "https://api.games.example/danmuku/";

    /** BASE + path with the given name / value pairs as the query, each value encoded. */
    static String build(String path, Object... pairs) {
        Uri.Builder builder = Uri.parse(BASE + path).buildUpon();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            builder.appendQueryParameter(String.valueOf(pairs[i]), pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
        }
        return builder.build().toString();
    }

    /** A reply body (text, or bytes) holding a result code; a body that isn't one gives -1. */
    static int code(Object body) {
        try {
            String text = body instanceof byte[] ? new String((byte[]) body, "UTF-8") : String.valueOf(body);
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
