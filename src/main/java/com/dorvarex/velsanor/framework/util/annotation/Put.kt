/*
 * Attaches one string to a function or parameter, kept for reflection at runtime.
 */
package com.dorvarex.velsanor.framework.util.annotation

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Put(val value: String)
