/*
 * Marks functions with an annotation kept at runtime, so reflection can read it.
 */
package com.dorvarex.velsanor.framework.util.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Apply
