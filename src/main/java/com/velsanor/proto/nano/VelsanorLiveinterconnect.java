/*
 * Declares an empty interface that holds no messages or constants.
 */
package com.velsanor.proto.nano;

public interface VelsanorLiveinterconnect {}
