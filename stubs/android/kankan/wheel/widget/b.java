/*
 * Stand-in for kankan.wheel.widget.b, the outside wheel library's "current item changed" listener
 * under the obfuscated names the code calls: a(newIndex).
 */
package kankan.wheel.widget;

public interface b {
    void a(int newIndex);
}
