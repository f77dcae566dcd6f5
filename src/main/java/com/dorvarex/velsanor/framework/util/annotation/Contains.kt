/*
 * Tags a function with one string, readable through reflection at runtime.
 */
package com.dorvarex.velsanor.framework.util.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Contains(val value: String)
