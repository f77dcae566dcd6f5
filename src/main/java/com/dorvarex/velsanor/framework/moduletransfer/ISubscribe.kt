package com.dorvarex.velsanor.framework.moduletransfer

/**
 * Marker interface with no members, so implementing it adds no behaviour.
 */
interface ISubscribe {

}
