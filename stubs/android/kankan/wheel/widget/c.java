/*
 * Stand-in for kankan.wheel.widget.c, the outside wheel library's scrolling listener under the
 * obfuscated names the code calls: a() when a drag starts, b() when it ends.
 */
package kankan.wheel.widget;

public interface c {
    void a();

    void b();
}
