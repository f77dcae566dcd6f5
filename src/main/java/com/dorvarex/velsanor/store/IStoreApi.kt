/*
 * IMediaStore, IMiscStore and IPersonalityStore extend this empty marker interface.
 */
package com.dorvarex.velsanor.store

interface IStoreApi
