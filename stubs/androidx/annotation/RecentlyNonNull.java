// Stand-in for androidx.annotation.RecentlyNonNull from Play services (not in the androidx.annotation jar): a marker.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
