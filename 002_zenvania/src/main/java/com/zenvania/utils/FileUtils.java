/*
 * Static helpers that read text or bytes from files and streams, write strings to files or
 * streams, check whether a path exists and change file permissions. Errors are printed as stack
 * traces and turned into fallback results (empty text, null or false) instead of being thrown. The
 * InputStream version of readFile and saveContent close the stream they are given through the
 * reader or writer that wraps it. readFileByteArray leaves its stream open for the caller.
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

public class FileUtils {
	public static final String CHARSET_UTF_8 = "utf-8";
	public static final String CHARSET = "utf-8";
    /**
     * 关闭输入流
     */
    public static boolean close(InputStream is){
    	if (is != null) {
    		try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
        return true;
    }

    /**
     * 关闭输出流
     */
    public static boolean close(OutputStream os){
    	if (os != null) {
    		try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
        return true;
    }

    /**
     * Reads the file line by line and joins the lines with CRLF, so line endings become uniform
     * and a trailing newline is lost: "a\nb\n" gives "a\r\nb". A missing path, a directory or a
     * read error all give an empty builder.
     */
    public static StringBuilder readFile(String file,String charsetName){
        File f = new File(file);
        StringBuilder fileContent = new StringBuilder("");
        if (f==null || !f.isFile()) {
            return fileContent;
        }

        BufferedReader reader = null;
        try {
            InputStreamReader is = new InputStreamReader(new FileInputStream(f), charsetName);
            reader = new BufferedReader(is);
            String line = null;
            // The flag keeps the separator out before the first line, so a one-line file has no
            // CRLF at all.
            boolean first = true;
            while((line = reader.readLine()) != null){
                if (!first) {
                    fileContent.append("\r\n");
                }
                first = false;
                fileContent.append(line);
            }
            if (reader != null) {
                reader.close();
            }
            return fileContent;
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if (reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return new StringBuilder("");
                }
            }
        }
        return new StringBuilder("");
    }

    /**
     * Decodes the whole stream in 1024-char chunks, using UTF-8 when charsetName is null. A null
     * stream or any failure gives an empty string. Closing the reader in finally also closes in.
     */
    public static String readFile(InputStream in, String charsetName) {
		if (in == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(in, charsetName == null ? CHARSET_UTF_8 : charsetName);
			char[] buffer = new char[1024];
			int n = 0;
			while (-1 != (n = reader.read(buffer))) {
				writer.write(buffer, 0, n);
			}
			return writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * Copies bytes until end of stream in 1024-byte chunks. It returns null for a null stream or
	 * when reading fails, and does not close in.
	 */
	public static byte[] readFileByteArray(InputStream in) {
		if (in == null) {
			return null;
		}
		byte[] bytes = null;
		ByteArrayOutputStream writer = null;
		writer = new ByteArrayOutputStream(1024);
		try {
			byte[] buffer = new byte[1024];
			int n = 0;
			while (-1 != (n = in.read(buffer))) {
				writer.write(buffer, 0, n);
			}
			bytes = writer.toByteArray();
			return bytes;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}
	
	public static boolean isExist(String name) {
		File file = new File(name);
		return isExist(file);
	}
	
	/**
	 * Also true for directories, since only existence is checked.
	 */
	public static boolean isExist(File file) {
		if (file.exists()) {
			return true;
		}
		return false;
	}
    
	/**
	 * Encodes content into fos with the charset, or UTF-8 when charsetName is null, and returns
	 * false for a null fos or on failure. Closing the writer in finally flushes the encoded bytes
	 * and closes fos as well.
	 */
	public static boolean saveContent(String content, FileOutputStream fos, String charsetName) {
		if (fos != null) {
			StringReader reader = new StringReader(content);
			OutputStreamWriter writer = null;
			try {
				writer = new OutputStreamWriter(fos, charsetName == null ? CHARSET : charsetName);
				char[] buffer = new char[1024];
				int n = 0;
				while (-1 != (n = reader.read(buffer))) {
					writer.write(buffer, 0, n);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				reader.close();
				if (writer != null) {
					try {
						writer.flush();
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * FileWriter encodes with the platform default charset. append chooses between adding to the
	 * end and truncating the file. Returns false if opening, writing or closing fails.
	 */
	public static boolean writeFile(String filePath, String content, boolean append) {
		FileWriter writer = null;
		try {
			writer = new FileWriter(filePath, append);
			writer.write(content);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return true;
	}
	
    /**
     * The results of the three setters are ignored, so true only means the file existed. With
     * ownerOnly true, each permission is changed for the owner alone.
     */
    public static boolean changMode(File file, boolean readable, boolean writable, boolean executable, boolean ownerOnly) {
		if (file.exists()) { // 先判断文件是否存在，再设置读写权限
			file.setReadable(readable, ownerOnly);
			file.setWritable(writable, ownerOnly);
			file.setExecutable(executable, ownerOnly);
			return true;
		} else {
			return false;
		}
	}
}
