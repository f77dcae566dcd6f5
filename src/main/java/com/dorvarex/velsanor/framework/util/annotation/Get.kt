/*
 * Attaches one string to a function or parameter, kept for runtime reflection.
 */
package com.dorvarex.velsanor.framework.util.annotation

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Get(val value: String)
