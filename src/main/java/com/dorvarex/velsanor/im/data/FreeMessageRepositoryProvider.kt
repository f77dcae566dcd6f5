/*
 * Supplies a new FreeMessageRepository each time the provider is invoked.
 */
package com.dorvarex.velsanor.im.data

internal object FreeMessageRepositoryProvider : () -> FreeMessageRepository {
    override fun invoke(): FreeMessageRepository = FreeMessageRepository()
}
