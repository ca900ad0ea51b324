/*
 * Passes a value to a callback only when the value is non-null.
 */
package util;

import androidx.annotation.Nullable;

import io.bidmachine.rendering.utils.Executable;

public final class ExecutableUtils<T> {

    public static boolean executeIfNotNull(Executable predicate, @Nullable Object data) {
        if(data != null) {
            predicate.execute(data);
            return true;
        }
        // Null data skips the callback and reports false.
        return false;
    }
}
