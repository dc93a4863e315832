/*
 * Converts an int to four bytes, least significant byte first.
 */
package com.tencent.mm.algorithm;

public final class TypeTransform {
    private TypeTransform() {
    }

    public static byte[] intToBytes(int i) {
        byte[] bytes = new byte[4];

        for(int shift = 0, k=0; k < 4; k++) {
            // For 0x01020304 this gives 04, 03, 02, 01.
            bytes[k] = (byte) ((i >> shift) & 0xff);
            shift += 8;
        }

        return bytes;
    }
}
