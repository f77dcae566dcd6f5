/*
 * Holds one search history entry; its text doubles as its storage key.
 */
package com.dorvarex.velsanor.home.page.search

data class SearchHistoryBean(
    val content : String
)
