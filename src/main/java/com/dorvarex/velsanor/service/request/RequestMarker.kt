/*
 * Declares an empty marker class with no members.
 */
package com.dorvarex.velsanor.service.request

public class RequestMarker {
}
