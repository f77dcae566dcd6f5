/*
 * Defines a function-only marker annotation, kept at runtime for reflective lookup.
 */
package com.dorvarex.velsanor.framework.util.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Commit
