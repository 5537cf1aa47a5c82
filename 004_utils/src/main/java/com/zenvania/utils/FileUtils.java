/*
 * Static helpers for file permissions, copying, reading and writing text or bytes, and closing
 * streams quietly. Most methods report failure through a false, empty or null return and print the
 * exception instead of throwing. The text methods that take a charset replace a null one with
 * CHARSET (utf-8), except readFile(String, String).
 */
package com.zenvania.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.channels.FileChannel;

public class FileUtils {

    public static final String CHARSET_UTF_8 = "utf-8";
    public static final String CHARSET = CHARSET_UTF_8;

    /**
     * @brief 修改权限
     * @param file 修改的文件
     * @param userR 是否可读
     * @param userW 是否可写
     * @param userX 是否可执行
     * @param global true 只作用于所有者  false 作用于所有用户
     * @return 三项权限都设置成功时返回true
     */
    public static boolean changMode(File file, boolean userR, boolean userW, boolean userX, boolean global) {
        boolean result = false;
        if(file.exists()) {
            // Each setter runs even if an earlier one failed, since their results are combined
            // only afterwards; a missing file skips them all and returns false.
            boolean readable = file.setReadable(userR, global);
            boolean writable = file.setWritable(userW, global);
            boolean executable = file.setExecutable(userX, global);
            result = readable && writable && executable;
        }
        return result;
    }

    // 判断文件存在
    public static boolean isExist(File file) {
        return file.exists();
    }
    public static boolean isExist(String fileUrl) {
        return isExist(new File(fileUrl));
    }

    /**
     * @brief 拷贝文件
     */
    public static boolean copy(String target_url, String source_url) {
        File targetFile = new File(target_url);

        // An existing target is deleted before anything is read, so a failed delete returns false
        // with nothing touched, while a missing source after a successful delete leaves no target
        // at all.
        if (targetFile.exists()) {
            if (!targetFile.delete()) {
                return false;

            }
        }

        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {

            fi = new FileInputStream(source_url);
            fo = new FileOutputStream(target_url, false);

            FileChannel in = fi.getChannel();
            FileChannel out = fo.getChannel();

            long size = in.size();
            long pos = 0;
            // transferTo may move fewer bytes than asked, so the loop continues from pos; a zero
            // or negative count ends it to avoid spinning, and the pos < size check below reports
            // the short copy as false. Example: size 5000 with transfers of 4096 then 904 ends at
            // pos 5000 and succeeds.
            while (pos < size) {
                long n = in.transferTo(pos, size - pos, out);
                if (n <= 0) {
                    break;
                }
                pos += n;
            }
            if (pos < size) {
                return false;
            }

            // Closing here and again in finally is harmless, since closing an already closed file
            // stream has no effect.
            fi.close();
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(fi);
            close(fo);
        }

        return true;
    }

    /**
     *
     * @brief 以指定字符串将文件内容读出，推荐使用charset “utf-8”
     */
    public static String readFile(InputStream inputStream, String charset) {
        // Stays empty if decoding throws, so callers get "" both for a null stream and for a
        // failed read, and cannot tell either from an empty input.
        String result = "";

        if(null == inputStream) {
            return "";
        }
        //字字符写到输出流
        StringWriter out = new StringWriter();
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(inputStream, charset == null ? CHARSET : charset);
            char [] b = new char[1024];
            int n;
            while ((n = inputReader.read(b)) != -1) {
                out.write(b, 0, n);
            }
            result = out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputReader != null) {
                try {
                    // Closing the reader also closes the caller's inputStream.
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * @brief 以指定字符串将文件内容读出，根据编码格式
     * @param charset 编码格式
     */
    public static StringBuilder readFile(String fileName,String charset) {
        File file = new File(fileName);
        BufferedReader reader = null;
        StringBuilder stringBuf = new StringBuilder("");
        if (file == null || !file.isFile()) {
            return stringBuf;
        }
        try {
            // charset is passed through unchanged here and is not replaced by CHARSET.
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), charset));
            String tempString = null;
            boolean first = true;
            // readLine strips each line terminator, so lines are rejoined with "\r\n" and no
            // trailing one: a file holding "a\nb\n" yields "a\r\nb".
            while ((tempString = reader.readLine()) != null) {
                if (!first) {
                    stringBuf.append("\r\n");
                }
                first = false;
                stringBuf.append(tempString);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error returns a fresh empty builder rather than the partly filled one.
            return new StringBuilder();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return new StringBuilder();
                }
            }
        }
        return stringBuf ;
    }

    public static byte[] readFileByteArray(InputStream inputStream) {
        // Stays null on a null stream or a read error; the stream itself is never closed here, so
        // closing it is left to the caller.
        byte[] result = null;

        if(inputStream == null) {
            return result;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        byte[] tmp = new byte[1024];
        int len = 0;

        try {
            while ((len = inputStream.read(tmp)) != -1) {
                bos.write(tmp, 0, len);
            }
            result = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * @brief 保存到指定文件中，以指定字符串编码格式
     */
    public static boolean saveContent(String content, FileOutputStream fos, String charset) {
        boolean result = false;
        if(fos == null) {
            return result;
        }

        StringReader sr = new StringReader(content);
        OutputStreamWriter outWriter = null;
        try {
            // Closing outWriter in finally also closes the caller's fos, so fos cannot be reused
            // after this call.
            outWriter = new OutputStreamWriter(fos, charset == null ? CHARSET : charset);
            char [] b = new char[1024];
            int n;
            while ((n = sr.read(b)) != -1) {
                outWriter.write(b, 0, n);
            }
            // true is set once every char has been handed to the writer; the flush in finally may
            // still fail afterwards without changing it.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                sr.close();
            } finally {
                if (outWriter != null) {
                    try {
                        outWriter.flush();
                        outWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * @brief 将文件写入到指定地址中
     * @param filepath 被写入文件地址
     * @param content 写入内容
     * @param  append 是否追加到之前内容后面（false:会覆盖，true:会在后面追加）
     */
    public static boolean writeFile(String filepath, String content, boolean append){
        boolean result = false;
        FileWriter fw = null;
        try {
            // FileWriter encodes with the platform default charset, not CHARSET; append false
            // truncates an existing file, and a missing one is created.
            fw = new FileWriter(filepath, append);
            fw.write(content);
            fw.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On success the writer was already closed in the try, so this second close
                    // normally does nothing; a failure here returns false regardless of result.
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * Both close overloads accept null, swallow IOException and always return true, which lets
     * copy call them from finally.
     */
    public static boolean close(InputStream inputStream) {
        if(inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static boolean close(OutputStream outputStream) {
        if(outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
