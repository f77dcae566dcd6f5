/*
 * Declares a class with no members, state or behaviour of its own.
 */
package com.ixnezo.richtextparser.richtext.node

class EmptyNode
