/*
 * Declares an empty singleton object with no state or members.
 */
package com.ixnezo.richtextparser.richtext

object RichTextSingleton {

}
