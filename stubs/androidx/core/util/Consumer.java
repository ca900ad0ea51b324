// Stand-in for androidx.core's Consumer (an AAR, not on a Maven class path).
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
