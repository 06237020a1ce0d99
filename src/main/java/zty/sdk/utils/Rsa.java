/*
 * MD5 of the string's bytes in the given charset, as 32 lowercase hex digits.
 */
package zty.sdk.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Rsa {
	//MD5摘要，小写十六进制
	public static String getMD5(String content, String charset) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(charset));
		// BigInteger drops leading zero bytes; %032x pads them back.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
