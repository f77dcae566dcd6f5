/*
 * Declares an empty class with no members or behaviour.
 */
package com.dorvarex.velsanor.service.request

public class RequestFacade {

}
