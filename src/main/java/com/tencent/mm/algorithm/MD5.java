/*
 * Computes the MD5 digest of a byte array and returns it as 32 lowercase hex characters.
 */
package com.tencent.mm.algorithm;

import java.security.MessageDigest;

public final class MD5 {
    private MD5() {
    }

    public static final String md5Hex(byte bytes[]) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                            'a', 'b', 'c', 'd', 'e', 'f'};

        String md5str = null;
        
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] digest = md.digest();
            
            char[] str = new char[2*digest.length];
            int k = 0;
            
            for(byte b : digest) {
                // Each byte gives two characters, high nibble first; the 0xf mask keeps a negative
                // byte such as -1 at index 15, giving "ff".
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            
            md5str = new String(str);
        } catch (Exception e) {
            // ignore
        }

        // Stays null if computing the digest throws.
        return md5str;
    }
}
