/*
 * Turns a string into Base64 text after XOR-ing each of its bytes with the key's bytes, repeated
 * in a cycle.
 */
package com.torrezo.telkowallet.application;

import android.util.Base64;

public class XorBase64Encoder
{
    private String toBase64(byte[] arr)
    {
        // DEFAULT inserts line breaks, including one at the end.
        return Base64.encodeToString(arr, Base64.DEFAULT);
    }

    private byte[] xorBytes(byte[] bytes, byte[] key)
    {
        byte[] ret = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            // Byte i uses key byte i % key.length; for example, with a 3-byte key, byte 4 uses key
            // byte 1. The key needs at least one byte, because % 0 throws.
            ret[i] = (byte) (bytes[i] ^ key[i % key.length]);
        }

        return ret;
    }

    public String encode(String s, String key)
    {
        // Both strings are turned into bytes with the platform's default charset.
        return toBase64(xorBytes(s.getBytes(), key.getBytes()));
    }
}
