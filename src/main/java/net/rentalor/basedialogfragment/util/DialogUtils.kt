/*
 * Declares DialogUtils as an empty class with no members.
 */
package net.rentalor.basedialogfragment.util

class DialogUtils
