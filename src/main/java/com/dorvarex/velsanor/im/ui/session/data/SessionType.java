/*
 * Declares an empty annotation type; with no @Retention, it gets class retention by default.
 */
package com.dorvarex.velsanor.im.ui.session.data;

public @interface SessionType {
}
