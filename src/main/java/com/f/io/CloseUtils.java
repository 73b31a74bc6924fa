/*
 * A static-only helper for closing in finally blocks; the private constructor prevents any
 * instance.
 */
package com.f.io;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

	private CloseUtils() {
	}

	/**
	 * 关闭流，忽略null和关闭时的异常
	 * @param closeable 要关闭的对象
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
