/*
 * Encrypts and decrypts byte arrays with single DES in ECB mode without cipher padding. encrypt
 * first appends zero bytes to reach a multiple of 8, and decrypt returns the data with that
 * padding still attached. decryptString accepts hex text, and addAll and clone are null-tolerant
 * array helpers used by padding.
 */
package com.tallalix.admob;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {
	final static String ENCODE_DECODE_KEY = "YOUR_KEY";
	private static final String algorithm = "DES/ECB/NoPadding"; 
	
	  /**
	   * Either argument may be null: the other one is cloned, and two nulls give null.
	   */
	  public static byte[] addAll(byte[] array1, byte[] array2) {
	        if (array1 == null) {
	            return clone(array2);
	        } else if (array2 == null) {
	            return clone(array1);
	        }
	        byte[] joinedArray = new byte[array1.length + array2.length];
	        System.arraycopy(array1, 0, joinedArray, 0, array1.length);
	        System.arraycopy(array2, 0, joinedArray, array1.length, array2.length);
	        return joinedArray;
	    }
	  
	  public static byte[] clone(byte[] array) {
	        if (array == null) {
	            return null;
	        }
	        return array.clone();
	    }
	  
	  /**
	   * Input length must be a multiple of 8, or doFinal throws IllegalBlockSizeException. The key
	   * needs at least 8 bytes, and DESKeySpec uses only the first 8.
	   */
	  public static byte[] decrypt(byte[] message, byte[] key) 
		        throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, 
		               BadPaddingException, IllegalBlockSizeException, 
		               NoSuchPaddingException{ 
		          
		         DESKeySpec KeySpec = new DESKeySpec(key);                 // 设置key, 生成合法的key 
		         SecretKey  Key = SecretKeyFactory.getInstance("DES").  // 创建key工厂 
		                                  generateSecret(KeySpec); 
		          
		         // Get a DES object using this transformation 
		         Cipher cipher = Cipher.getInstance(algorithm); 
		          
		         // Initialize the cipher for decrypting 
		         cipher.init(Cipher.DECRYPT_MODE, Key); 
		          
		         // Decrypt the cipher text 
		         return cipher.doFinal(message); 

		  }
	  
	  /**
	   * Converts hex text to bytes and decrypts them. Any failure, including odd-length or non-hex
	   * input, is swallowed and gives null.
	   */
	  public static final byte[] decryptString(String message,byte[] key){
		  byte[] bytesrc=null;
		  try {
			  bytesrc=decrypt(hex2byte(message.getBytes()),key);
		  } catch (Exception e) {
		  }
		  return bytesrc;
	  }
	  
	  
	  public static byte[] encrypt(byte[] message,byte[] key) throws InvalidKeyException, 
	  NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
	  NoSuchPaddingException{

		  byte[] messgaeBytes = padding(message,(byte)0x00);

		  SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		  SecretKey desKey = keyFactory.generateSecret(new DESKeySpec(key));
		  Cipher c1 = Cipher.getInstance(algorithm);
		  c1.init(Cipher.ENCRYPT_MODE, desKey);
		  return c1.doFinal(messgaeBytes);
		 }
	  
		/**
		 * Reads two ASCII hex digits per output byte; for example, "0aff" gives {0x0a, (byte)
		 * 0xff}.
		 */
		public static byte[] hex2byte(byte[] b) {
			if ((b.length % 2) != 0)
				throw new IllegalArgumentException("Length is not even");
			byte[] b2 = new byte[b.length / 2];
			for (int n = 0; n < b.length; n += 2) {
				String item = new String(b, n, 2);
				b2[n / 2] = (byte) Integer.parseInt(item, 16);
			}
			return b2;
		}
	  
	  /**
	   * Always adds 1 to 8 pad bytes. 13 bytes get 3 to make 16, while 16 bytes get a full extra
	   * block of 8 to make 24.
	   */
	  private static byte[] padding(byte[] message, byte pad) {
	    	byte[] padBytes = new byte[8 - (message.length % 8)];
	    	for(int i = 0; i < padBytes.length; ++i)
	    	  padBytes[i] = pad;
	    	
	    	return addAll(message, padBytes);
	    }
}
