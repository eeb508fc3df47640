/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, keyed by the UTF-8 bytes
 * of SALT_KEY, and carries the ciphertext as Base64 text. The static initializer builds the key
 * and one encrypting and one decrypting Cipher once, and encrypt and decrypt reuse them.
 * returnVideoUrl and main decrypt first and then Base64-decode the plaintext again, so their input
 * must be Base64-encoded twice. Errors are printed, and the result is an empty string.
 */
package com.obvira.tool.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/***
 * AES工具类
 * 
 * 
 */
public class AESUtil {
	
	 // 编码 
    public static final String  CHART_SET="UTF-8";

	/**
	 * 密钥
	 */
	public static final String SALT_KEY="REPLACE_WITH_KEY";
	private static final String MODE = "AES";
	private static final String CIPHER = "AES/ECB/PKCS5Padding";
	
	/**
	 * These stay null if the static initializer throws; every later encrypt or decrypt call then
	 * fails inside its try and returns an empty string.
	 */
	private static SecretKeySpec skeySpec =null;
	private static Cipher encrypt_Cipher =null;
	private static Cipher decrypt_Cipher =null;
	
	static {
		try{
			byte[] raw = SALT_KEY.getBytes(CHART_SET);
			skeySpec = new SecretKeySpec(raw, MODE);
			encrypt_Cipher = Cipher.getInstance(CIPHER);// 创建密码器   
			encrypt_Cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			decrypt_Cipher = Cipher.getInstance(CIPHER);// 创建密码器   
			decrypt_Cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

    /**
     * 加密
     */
    public static String encrypt(String sSrc){
    	String result="";
		try{
			// Base64.DEFAULT wraps the output at 76 characters and ends it with a newline; decrypt
			// decodes with the same flag, which skips those line breaks.
			result= Base64.encodeToString(encrypt_Cipher.doFinal(sSrc.getBytes(CHART_SET)),Base64.DEFAULT);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
    }
 
    /**
     * 解密
     */
    public static String decrypt(String sSrc){
    	String result="";
		try{
			final byte[] encrypted = Base64.decode(sSrc,Base64.DEFAULT);
			final byte[] original = decrypt_Cipher.doFinal(encrypted);
			result= new String(original, CHART_SET);
		}catch(Exception ex){
			ex.printStackTrace();
		}
    	return result;
    }
    
    public static void main(String[] args) throws Exception {
    	String result="TWnDE7IngQmLh+7FlayCHt35b9ojIg9p+IWzeSeUIkg2tUQOhVVZDrGY8vODE3fdTWRTSzKZzzBgRo5bcsU1Qw==";
		byte[] byteResult = Base64.decode(decrypt(result), Base64.DEFAULT);
		String decrypt = new String(byteResult,"utf-8");
		System.out.println("解密:"+decrypt);
    }
    
    public static String returnVideoUrl(String encodeurl) throws Exception
  	{
  		String result=encodeurl;
  		byte[] byteResult = Base64.decode(decrypt(result), Base64.DEFAULT);
  		String decrypt = new String(byteResult,"utf-8");
  		return decrypt;
  	}
}
