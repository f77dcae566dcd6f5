/*
 * Tags a function with a string and a NameBuilder class, which is DefaultNameBuilder unless given;
 * both stay readable through reflection at runtime.
 */
package com.dorvarex.velsanor.framework.util.annotation

import com.dorvarex.velsanor.framework.util.DefaultNameBuilder
import com.dorvarex.velsanor.framework.util.NameBuilder
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Name(val builder: KClass<out NameBuilder> = DefaultNameBuilder::class, val value: String)
