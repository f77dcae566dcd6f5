package com.ixnezo.richtextparser.framework.kt

/**
 * 占位符
 */
class Placeholder {
}
