/*
 * Marker annotation for methods and types, retained at runtime so reflection can detect it.
 */
package com.dorvarex.velsanor.framework.hugo.monitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Monitor {
}
