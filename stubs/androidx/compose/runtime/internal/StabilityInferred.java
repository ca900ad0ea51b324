// Stand-in for the Compose runtime annotation androidx.compose.runtime.internal.StabilityInferred (AAR only): the
// Moloco classes carry it with a parameters count; nothing reads it here.
package androidx.compose.runtime.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface StabilityInferred {
    int parameters();
}
