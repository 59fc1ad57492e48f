/*
 * Converts between bytes and standard Base64 text using the A-Z, a-z, 0-9, '+', '/' alphabet with
 * '=' padding, done by hand with bit shifts rather than a library codec.
 */
package com.zentetec.encryption;

public class RenrenBase64 {
  public static final byte[] decode(String str)
  {
    if (str == null) {
      return null;
    }
    // Encodes the string with the platform default charset; a null string yields null.
    return decode(str.getBytes());
  }

  public static final byte[] decode(byte[] value)
  {
    int i = value.length;

    // Counts the input without its trailing '=' padding; 61 is the '=' byte.
    while (i > 0 && value[(i - 1)] == 61) {
      i--;
    }

    // Output size is the unpadded length minus one per four-character group, e.g. "QQ==" gives 2 -
    // 1 = 1 byte.
    byte[] newValue = new byte[i - value.length / 4];

    // Rewrites the caller's array in place with each character's 6-bit value, so the input text is
    // lost; '=' becomes 0 and bytes outside the alphabet stay unchanged.
    for (int i0 = 0; i0 < value.length; i0++) {
      if (value[i0] == 61)
        value[i0] = 0;
      else if (value[i0] == 47)
        value[i0] = 63;
      else if (value[i0] == 43)
        value[i0] = 62;
      else if ((value[i0] >= 48) && (value[i0] <= 57))
        value[i0] = (byte)(value[i0] + 4);
      else if ((value[i0] >= 97) && (value[i0] <= 122))
        value[i0] = (byte)(value[i0] - 71);
      else if ((value[i0] >= 65) && (value[i0] <= 90)) {
        value[i0] = (byte)(value[i0] - 65);
      }
    }

    i = 0;

    int j0 = 0;
    while (i < newValue.length - 2) {
      newValue[i] = (byte)(value[j0] << 2 & 0xFF | value[(j0 + 1)] >>> 4 & 0x3);
      newValue[(i + 1)] = (byte)(value[(j0 + 1)] << 4 & 0xFF | value[(j0 + 2)] >>> 2 & 0xF);
      newValue[(i + 2)] = (byte)(value[(j0 + 2)] << 6 & 0xFF | value[(j0 + 3)] & 0x3F);
      i += 3;
      j0 += 4;
    }

    // The last one or two bytes come from the padded final group.
    if (i < newValue.length)
      newValue[i] = (byte)(value[j0] << 2 & 0xFF | value[(j0 + 1)] >>> 4 & 0x3);
    i++;

    if (i < newValue.length) {
      newValue[i] = (byte)(value[(j0 + 1)] << 4 & 0xFF | value[(j0 += 2)] >>> 2 & 0xF);
    }

    return newValue;
  }

  public static final String encode(String str)
  {
    return encode(str.getBytes());
  }

  public static final String encode(byte[] value)
  {
    if (value == null) {
      return null;
    }
    // Two zero bytes of slack let the loop read i+1 and i+2 past the real data.
    byte[] newValue = new byte[value.length + 2];
    System.arraycopy(value, 0, newValue, 0, value.length);

    // Four characters per started group of three, e.g. 4 bytes gives (6 / 3) * 4 = 8.
    byte[] encoded = new byte[newValue.length / 3 << 2];

    int i = 0;

    int j = 0;
    while (i < value.length) {
      encoded[j] = (byte)(newValue[i] >>> 2 & 0x3F);
      encoded[(j + 1)] = (byte)(newValue[(i + 1)] >>> 4 & 0xF | newValue[i] << 4 & 0x3F);
      encoded[(j + 2)] = (byte)(newValue[(i + 2)] >>> 6 & 0x3 | newValue[(i + 1)] << 2 & 0x3F);
      encoded[(j + 3)] = (byte)(newValue[(i + 2)] & 0x3F);
      i += 3;
      j += 4;
    }

    for (j = 0; j < encoded.length; j++) {
      if (encoded[j] < 26)
        encoded[j] = (byte)(encoded[j] + 65);
      else if (encoded[j] < 52)
        encoded[j] = (byte)(encoded[j] + 97 - 26);
      else if (encoded[j] < 62)
        encoded[j] = (byte)(encoded[j] + 48 - 52);
      else if (encoded[j] < 63)
        encoded[j] = 43;
      else {
        encoded[j] = 47;
      }
    }

    // pad the tail with '='
    for (i = encoded.length - 1; i > (value.length << 2) / 3; i--) {
      encoded[i] = 61;
    }

    return new String(encoded);
  }
}
