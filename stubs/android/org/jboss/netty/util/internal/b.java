/*
 * Stand-in for org.jboss.netty.util.internal.b, the code's own table of pipeline handler names,
 * which the tree lacks. Nothing is decoded: each index simply gets a distinct name.
 */
package org.jboss.netty.util.internal;

public final class b {

    private b() {
    }

    public static String a(int index) {
        return "handler" + index;
    }
}
