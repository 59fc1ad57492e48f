/*
 * Abstract holder that pairs a public byte array with a separate length count.
 */
package com.zentetec.encryption;

abstract class BytePayload {
    public byte[] data;
    public int length;
}
