/*
 * Callbacks for a request: raw response bytes, an I/O failure, or a BoxException.
 */
package com.misaRia;

import java.io.IOException;

public interface RequestListener {

    public void onComplete(byte[] astrMsg);

    public void onIOException(IOException ex);

    public void onError(BoxException ex);
}
