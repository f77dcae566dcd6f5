/*
 * Runtime-retained annotation for fields, carrying a name, a description and a default value;
 * callers must supply all three strings.
 */
package com.norvino.fielddocuhelplib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Configure {

    String name();//名称
    String desc();//描述
    String defaultValue();//默认值

}
