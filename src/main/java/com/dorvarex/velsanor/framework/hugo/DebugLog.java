/*
 * Marker annotation for types, methods and constructors, recorded in class files but not kept for
 * runtime reflection.
 */
package com.dorvarex.velsanor.framework.hugo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface DebugLog {
}
