/*
 * An empty singleton object with no state or behavior.
 */
package com.dorvarex.velsanor.home.page.search

object SearchSingleton
