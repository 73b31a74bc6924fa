package com.f.io;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.CharBuffer;

public class ReaderUtils {

	private static final int BUFFER_SIZE = 2048;

	private ReaderUtils() {
	}

	/**
	 * 将Readable转换成String
	 * @param r 被读取的Readable
	 * @return 字符串
	 * @throws IOException
	 */
	public static String toString2(Readable r) throws IOException {
		// A null Readable yields "".
		return readAll(r).toString();
	}
	
	/**
	 * 将Readable中的数据写入到Appendable中
	 * @param from 被读取的Readable
	 * @param to 被写入的Appendable
	 * @return 写入到Appendable中的总长度
	 * @throws IOException
	 */
	public static long copy(Readable from, Appendable to) throws IOException {
		long count=0;
		if (from!=null&&to!=null){
			CharBuffer buf = CharBuffer.allocate(BUFFER_SIZE);
			// count reads remaining after append. This relies on the Appendable not moving the
			// buffer position, which holds for StringBuilder.
			while (from.read(buf) != -1) {
				((Buffer) buf).flip();
				to.append(buf);
				count += buf.remaining();
				((Buffer) buf).clear();
			}
		}
		return count;
	}

	private static StringBuilder readAll(Readable r) throws IOException {
		StringBuilder sb = new StringBuilder();
		copy(r, sb);
		return sb;
	}
	
}
