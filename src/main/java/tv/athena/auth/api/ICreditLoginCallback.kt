/*
 * Adds no members and only inherits IBaseCallback's success and failure callbacks.
 */
package tv.athena.auth.api

public interface ICreditLoginCallback : IBaseCallback
