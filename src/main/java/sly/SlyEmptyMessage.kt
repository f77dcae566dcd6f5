/*
 * Implements SlyMessage with no fields or members of its own.
 */
package sly

import tv.athena.core.sly.SlyMessage

public class SlyEmptyMessage: SlyMessage
