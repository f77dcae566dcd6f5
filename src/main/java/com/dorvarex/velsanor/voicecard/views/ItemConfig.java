/*
 * Declares an empty interface with no methods, so implementing it adds nothing.
 */
package com.dorvarex.velsanor.voicecard.views;

public interface ItemConfig {

}
