/*
 * Declares an empty class that has no members or behaviour.
 */
package com.dorvarex.velsanor.framework.widget

class WidgetPlaceholder
