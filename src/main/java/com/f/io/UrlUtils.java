package com.f.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class UrlUtils {

	private UrlUtils() {
	}

	/**
	 * 将网址的流写入到指定文件中
	 * @param url 网址
	 * @param destFile 指定的文件
	 * @throws IOException when an I/O error occurs
	 */
	public static void download(URL url, File destFile) throws IOException {
		// A null url or file does nothing and raises no error.
		if (url != null && destFile != null) {
			InputStream in = null;
			FileOutputStream out = null;
			try {
				in = url.openStream();
				// As in FileCopier.copyUrlToFile, errors propagate to the caller after both
				// streams are closed.
				out = new FileOutputStream(destFile);
				StreamUtils.copy(in, out);
			} finally {
				CloseUtils.closeQuietly(in);
				CloseUtils.closeQuietly(out);
			}
		}
	}

	/**
	 * 以字节数组获取网络数据
	 * @param url 网址对象
	 * @return 字节数组
	 * @throws IOException when an I/O error occurs
	 */
	public static byte[] readBytes(URL url) throws IOException {
		// toByteArray closes the connection stream once it has been read.
		return url == null ? null : StreamUtils.toByteArray(url.openStream());
	}

	/**
	 * 将参数进行urlEncode操作
	 * @param value 参数值
	 * @param charset 指定编码，如utf-8
	 * @return urlEncode后的字符串
	 */
	public static String urlEncode(String value, String charset) {
		try {
			// Spaces become "+": "a b&c" gives "a+b%26c". An unknown charset returns the value
			// unencoded.
			value = URLEncoder.encode(value, charset);
		} catch (UnsupportedEncodingException e) {
		}
		return value;
	}
	
	public static String urlEncode(String value) {
		return urlEncode(value,"UTF-8");
	}
}
