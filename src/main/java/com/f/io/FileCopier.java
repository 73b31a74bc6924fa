package com.f.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

public class FileCopier {

	private FileCopier() {
	}
	
	/**
	 * 将源文件复制到目标文件
	 * @param srcFile 源文件
	 * @param destFile 目标文件
	 */
	public static void copyFile(File srcFile, File destFile) {
		FileInputStream in = null;
		FileOutputStream out = null;
		// Every exception is rethrown unchecked, so callers can tell a failed copy from a
		// successful one; destFile may still be left partly written.
		try {
			in = new FileInputStream(srcFile);
			// Opening the output truncates destFile. The input opens first, so a missing source
			// leaves destFile untouched.
			out = new FileOutputStream(destFile);
			StreamUtils.copy(in, out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			CloseUtils.closeQuietly(in);
			CloseUtils.closeQuietly(out);
		}
	}
	
	/**
	 * 将网址的流复制到指定文件中
	 * @param url url地址
	 * @param desFile 指定的文件
	 */
	public static void copyUrlToFile(URL url, File desFile) {
		InputStream in = null;
		FileOutputStream out = null;
		// As in copyFile, failures are rethrown unchecked. destFile is created only after the URL stream
		// opens.
		try {
			in = url.openStream();
			out = new FileOutputStream(desFile);
			StreamUtils.copy(in, out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			CloseUtils.closeQuietly(in);
			CloseUtils.closeQuietly(out);
		}
	}
	
	/**
	 * 以字节数组获取数据
	 * @param file 文件对象
	 * @return 字节数组
	 * @throws IOException when an I/O error occurs
	 */
	public static byte[] readBytes(File file) throws IOException {
		byte[] result = null;
		// A null or missing file returns null instead of throwing.
		if (fileExists(file)) {
			FileInputStream fis = null;
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				fis = new FileInputStream(file);
				StreamUtils.copy(fis, out);
				result = out.toByteArray();
			} finally {
				CloseUtils.closeQuietly(fis);
			}
		}
		return result;
	}
	
	/** * 从文件的offset位置读取length个字节，length为-1时取文件长度；越界时返回null */ 
    public static byte[] readRange(File f,int offset,int length) { 
        byte[] result = null;
        RandomAccessFile raf; 
        if(fileExists(f)){
	        // -1 means the whole file length, so it only works with offset 0. With a 100-byte
	        // file, offset 0 returns 100 bytes, while offset 10 gives 110 > 100 and returns null.
	        length=length==-1?(int)f.length():length;
	        // Lengths other than -1 must be positive, and the range must end within the file. With
	        // a 100-byte file, offset 90 and length 10 is accepted.
	        if(offset<0||length<=0||offset+length>(int)f.length()){
	        	return result;
	        }
	        try { 
	            raf = new RandomAccessFile(f, "r"); 
	            result = new byte[length]; 
	            raf.seek(offset); 
	            // On a read error the exception is printed, and the array already allocated is
	            // returned.
	            raf.readFully(result);
	            raf.close(); 
	        } catch (Exception ex) { 
	            ex.printStackTrace(); 
	        } 
        }
        return result; 
    } 

	private static boolean fileExists(File file) {
		return file != null && file.exists();
	}
}
