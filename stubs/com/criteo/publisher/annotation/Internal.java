// Stand-in for the Criteo SDK's Internal annotation: marks a field kept for an adapter; value names it.
package com.criteo.publisher.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface Internal {
    String value();
}
