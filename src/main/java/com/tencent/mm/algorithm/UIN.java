/*
 * Number wrapper whose long and string forms read its int value as unsigned 32-bit.
 */
package com.tencent.mm.algorithm;

public class UIN extends Number {

    private int value;

    @Override
    public double doubleValue() {
    	return value | (long)0;
    }

    @Override
    public float floatValue() {
    	return (float) (value | (long)0);
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        // A stored value of -1 gives 4294967295 here and in toString.
        return value & 0xffffffffL;
    }

    @Override
    public String toString() {
        return String.valueOf(value & 0xffffffffL);
    }

}
