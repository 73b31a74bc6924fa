package com.f.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	private static final int BUFFER_SIZE = 4096;

	private StreamUtils() {}

	/**
	 * 将InputStream写入到OutputStream中
	 * @param in 被读取的输入流
	 * @param out 被写入的输出流
	 * @return 写入到OutputStream中的总字节数
	 * @throws IOException when an I/O error occurs
	 */
	public static long copy(InputStream in, OutputStream out) throws IOException {
		long byteCount=0;
		// A null stream copies nothing and returns 0. Neither stream is closed here.
		if (in!=null&&out!=null){
			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead = -1;
			// The loop ends only at end of stream, so a stream that never ends blocks this call.
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
				byteCount += bytesRead;
			}
		}
		return byteCount;
	}

	/**
	 * 将InputStream转换成byte[]
	 * @param in 被读取的输入流，转换完成后会被关闭
	 * @return 输入流相对应的byte数组
	 * @throws IOException when an I/O error occurs
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		byte[] bytes;
		if (in == null) {
			bytes = null;
		} else {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out);
				bytes = out.toByteArray();
			} finally {
				// The input is closed even when copying fails. The in-memory output needs no
				// closing.
				CloseUtils.closeQuietly(in);
			}
		}
		return bytes;
	}

}
