/*
 * Declares a singleton object that currently holds no members or state.
 */
package com.duowan.voice.shortvideo

object ShortVideoHelper {

}
