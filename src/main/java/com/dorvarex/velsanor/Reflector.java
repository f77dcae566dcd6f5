/*
 * Defines an empty ReflectorImpl subtype and ReflectedException, a checked exception carrying a
 * message and optional cause.
 */
package com.dorvarex.velsanor;

public class Reflector {

    public static class ReflectorImpl extends Reflector {
    }



    public static class ReflectedException extends Exception{

        public ReflectedException(String msg) {
            super(msg);
        }

        public ReflectedException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }

}
