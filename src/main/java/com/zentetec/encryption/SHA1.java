/*
 * Returns the lowercase SHA-1 hex digest of a string's default-charset bytes, or null if hashing
 * fails.
 */
package com.zentetec.encryption;

import java.security.MessageDigest;

public class SHA1
{
  public static String SHA(String decript)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("sha-1");
      digest.update(decript.getBytes());
      byte[] messageDigest = digest.digest();

      String result = "";

      for (int i = 0; i < messageDigest.length; i++) {
        String cache = Integer.toHexString(0xFF & messageDigest[i]);

        // Pads single-digit bytes so each byte takes two characters, giving 40 in all.
        if (cache.length() == 1)
          result = result + "0";
        result = result + cache;
      }

      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
