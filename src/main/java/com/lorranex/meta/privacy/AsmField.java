/*
 * Marks a method as the replacement for an original call, recording the call's invoke kind, owner
 * class and method name; CLASS retention keeps it in bytecode but not in runtime reflection.
 */
package com.lorranex.meta.privacy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface AsmField {

    public enum MethodAccess {
        INVOKESTATIC(184),
        INVOKEINTERFACE(185),
        INVOKEVIRTUAL(182),
        INVOKESPECIAL(183);

        public int value;

        MethodAccess(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * The default 184 matches INVOKESTATIC in MethodAccess.
     */
    int oriAccess() default 184;

    Class oriClass();

    String oriMethod() default "";
}
