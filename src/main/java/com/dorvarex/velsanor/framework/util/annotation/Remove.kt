/*
 * Tags a function with a single string, kept at runtime for reflection.
 */
package com.dorvarex.velsanor.framework.util.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Remove(val value: String)
