/*
 * Creates Base64 AES keys and uses them to encrypt and decrypt text with AES/ECB/PKCS5Padding.
 * initkey makes the key string, and encrypt and decrypt each rebuild the key from that string
 * through toKey. Text is Big5-encoded before encryption and decoded as Big5 after decryption, so
 * decrypt(key, encrypt(key, s)) returns s for any text Big5 can represent.
 */
package com.midero.ui;

import android.util.Base64;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AESEncrypt {
	/**
  	* 金鑰演算法 
  	* */
	public static final String KEY_ALGORITHM = "AES";
	/**
	 * 加密及填充方式
	 * */
	public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

	/**
	 * 生成AES金鑰
	 * 
	 * @return String
	 * @throws Exception 
	 * */
	public static String initkey() throws Exception {
	
		if(Security.getProvider("BC") == null) 
		     Security.addProvider(new BouncyCastleProvider());
		KeyGenerator kg = KeyGenerator.getInstance(KEY_ALGORITHM , "BC");
		// A 256-bit key is 32 bytes, which Base64 turns into 44 characters.
		kg.init(256);

		SecretKey secretKey = kg.generateKey();
		
		return Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);
	}
	
	/**
	 * 轉換金鑰
	 * 
	 * @return Key
	 * @throws Exception 
	 * */
	public static Key toKey(String key) throws Exception {
		byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
		
		// Returns null rather than a key when decoding yields no bytes.
		if(keyBytes == null ||  keyBytes.length <= 0)
			return null;
		
		Key k = new SecretKeySpec(keyBytes, KEY_ALGORITHM);
		
		return k;
	}

	/**
	 * 加密
	 * 
	 * @return String 
	 * @throws Exception 
	 * */
	public static String encrypt(String key, String data) throws Exception {
		Key k = toKey(key);	
		
		Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
		
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM, "BC");
		
		cipher.init(Cipher.ENCRYPT_MODE, k);

		// Padding always adds 1 to 16 bytes: 5 Big5 bytes become 16 bytes of ciphertext, and 16
		// bytes become 32.
		byte[] b = cipher.doFinal(data.getBytes("big5"));
		
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}

	/**
	 * 解密
	 * 
	 * @return String
	 * @throws Exception 
	 * */
	public static String decrypt(String key, String data) throws Exception {
		Key k = toKey(key);

		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		
		cipher.init(Cipher.DECRYPT_MODE, k);
		
		byte[] b = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(b, "big5");
	}

}
