/*
 * Runtime-retained annotation for fields, with required name and url strings and an optional param
 * string that callers may omit.
 */
package com.norvino.fielddocuhelplib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String name() ;//名称
    String url();//url
    String param() default "";//参数
}
