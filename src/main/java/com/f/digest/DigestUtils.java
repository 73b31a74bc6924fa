/*
 * Static helpers for hex-encoded MD5 and HMAC digests, number formatting and blank-string checks.
 * The digest methods return null rather than throwing when input is empty or the algorithm, key or
 * charset is rejected.
 */
package com.f.digest;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DigestUtils {

	private static final String HEX_CHARS = "0123456789abcdef";

	/**
	 * 对字符串进行md5编码
	 * @param s 要编码的字符串
	 * @return 32位小写字符的md5字符串
	 */
	public static String md5(String s) {
		String newStr = null;
		// Null and empty input skip hashing and yield null; bytes come from the platform default
		// charset, while hmac uses UTF-8.
		if (s != null && !"".equals(s)) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(s.getBytes());
				byte[] digits = md5.digest();
				newStr = toHex(digits);
			} catch (NoSuchAlgorithmException e) {
			}
		}
		return newStr;
	}

	/** 
	 * Convert the given byte array to its hex representation. 
	 *  
	 * @param value bytes to be digested. 
	 * @return byte array encoded in hex. 
	 */  
	public static String toHex(byte[] value) {  
		String hex;
		if (value == null) {  
			hex = "";  
		} else {  
			StringBuffer hexValue = new StringBuffer(value.length * 2);  
			for (int i = 0; i < value.length; i++) {  
				appendHexByte(hexValue, value[i]);  
			}  
			hex = hexValue.toString();
		}
		return hex;
	}  

	private static void appendHexByte(StringBuffer buf, byte b) {  
		// The 0x0F mask drops the sign extension of >>, so byte -1 maps to indices 15 and 15,
		// giving "ff".
		buf.append(HEX_CHARS.charAt((b >> 4) & 0x0F)).append(HEX_CHARS.charAt(b & 0x0F));  
	}
	
	/**
	 * model names the algorithm for both key and Mac, such as HmacSHA256.
	 */
	public static String hmac(String crypto,String keyCode,String model) {
        String beanNonce=null;
        String HMAC_SHA1 = model; 
        try {  
            SecretKeySpec signingKey = new SecretKeySpec(keyCode.getBytes("UTF-8"), HMAC_SHA1);  
            Mac mac = Mac.getInstance(HMAC_SHA1);  
            mac.init(signingKey);  
  
            byte[] rawHmac = mac.doFinal(crypto.getBytes("UTF-8"));  
   
            StringBuilder sb = new StringBuilder();
            for (byte b : rawHmac) { 
                // OR-ing 0x100 forces three hex digits so substring keeps two with any leading
                // zero: 0x0A becomes "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3)); 
            }
            beanNonce=sb.toString();
            return beanNonce;  
        } catch(UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {  
        }  
		return null;  
    } 
	
	public static String formatDecimal(double value){
		// At most two fraction digits, trailing zeros dropped: 3.0 gives "3", 2.5 gives "2.5".
		String s=new DecimalFormat("0.##").format(value);
		return s;
	}
	
	public static String formatWithPrecision(double number, int count) {
	    // Default locale sets the separators; 1234.5678 with count 2 gives "1,234.57" in English.
	    NumberFormat formatter = NumberFormat.getInstance();
	    formatter.setMaximumFractionDigits(count);
	    return formatter.format(number);
	}
	
	public static boolean isBlank(String s) {
        // Whitespace alone is not blank, but " NULL " is, since only the literal check trims.
        return s==null || s.length()==0 || "null".equals(s.toLowerCase().trim());
    }

    public static String nullIfBlank(String s) {
        return isBlank(s) ? null : s;
    }

    public static String emptyIfNull(String s) {
        return s==null ? "" : s;
    }
	
}
