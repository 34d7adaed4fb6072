/*
 * Hashes a string with a MsgDigest named "Md5" that is created on the first call and reused after
 * that; returns an empty string if the algorithm is missing.
 */
package com.mivozo.Util;

import java.security.NoSuchAlgorithmException;

public final class MD5
{
	private MD5(){}
	private static MsgDigest digest = null;
	
	public static String encoder(String dataStr)
	{
		if(digest == null)
		{
			digest = new MsgDigest("Md5");
		}
		String sign = "";
		try{	
			sign = digest.encoder(dataStr);
		}
		catch (NoSuchAlgorithmException e){
			e.printStackTrace();
		}
		return sign;
	}
}
