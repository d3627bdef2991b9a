/*
 * Marks a field or type for reflective JSON mapping; name() is the key that is read and written.
 */
package com.hz.sdk.core.common.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface JField {

  String name();
}
