/*
 * Sends a request body to a server over HTTP POST in an encrypted form and returns the decrypted
 * reply. openUrl encrypts the bytes with XXTea under the fixed Key and Base64-encodes them. It
 * then POSTs the text to the address produced by HttpClient.resolve. A 200 response is read in
 * full, Base64-decoded and decrypted with the same Key. Every failure along the way gives null
 * rather than an exception.
 */
package com.misaRia;

import android.util.Base64;
import android.util.Log;

import com.zalraRel.XXPBUtility.XXTea;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpManager {
    private static final String TAG = "网络连接";
    private static final int CONNECT_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;
    /**
     * The same key bytes are used to encrypt the request and to decrypt the response, so the
     * server must share them; getBytes uses the platform default charset.
     */
    public static final String Key = "PLACEHOLDER_XXTEA_KEY";

    /**
     * Encrypts the request body with XXTea, Base64-encodes it and POSTs it to the url;
     * the response is Base64-decoded and decrypted. Returns null on any failure.
     */
    public static byte[] openUrl(String url, byte[] parms) {
        byte[] returnBytes = null;

        if (url == null) {
            return null;
        }

        // parms must be non-null because its length is read here, and the whole array is
        // encrypted.
        byte[] data = XXTea.XXTeaEncrypt(parms, parms.length, Key.getBytes());
        if (data == null) {
            return null;
        }

        // Base64.DEFAULT wraps lines and ends with a newline, so the POST body is multi-line text
        // rather than raw ciphertext.
        byte[] encode = Base64.encode(data, Base64.DEFAULT);
        if (encode == null) {
            return null;
        }
        HttpURLConnection conn = null;

        try {

            // The caller's url string goes through HttpClient.resolve before the connection is
            // opened.
            conn = (HttpURLConnection) new URL(com.alnoVo.net.http.HttpClient.resolve(url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(CONNECT_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);
            OutputStream outputStream = conn.getOutputStream();
            BufferedOutputStream output = new BufferedOutputStream(outputStream);
            output.write(encode);
            output.flush();
            output.close();

            outputStream.flush();
            outputStream.close();

            // This call sends the request and waits for the status; only exactly 200 counts as
            // success, so other 2xx codes such as 204 also return null.
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {

                InputStream inputStream = conn.getInputStream();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
                byte[] buf = new byte[1024];


                int count = -1;

                // Copies the body in chunks of up to 1024 bytes until end of stream, so replies of
                // any length are collected whole.
                while ((count = bufferedInputStream.read(buf)) != -1) {
                    bufferedOutputStream.write(buf, 0, count);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                bufferedInputStream.close();
                inputStream.close();
                byteArrayOutputStream.flush();
                returnBytes = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                byte[] by = Base64.decode(returnBytes, Base64.DEFAULT);
                // The decrypted result is returned as is, so a null from XXTeaDecrypt also reaches
                // the caller as null.
                returnBytes = XXTea.XXTeaDecrypt(by, by.length, Key.getBytes());
            } else {
                String errorinfo = "请求异常:" + responseCode;
                Log.e(TAG, errorinfo);
                return null;
            }
        } catch (MalformedURLException err) {
            err.printStackTrace();
            return null;
        } catch (Exception err) {
            err.printStackTrace();
            return null;
        } finally {
            // finally runs on every exit from the try, including the early returns, so the
            // connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return returnBytes;
    }

}
