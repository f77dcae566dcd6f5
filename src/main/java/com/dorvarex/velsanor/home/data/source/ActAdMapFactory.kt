/*
 * Creates a new, empty mutable map from Long keys to mutable lists of Banner each time it is
 * invoked.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay.Banner

internal object ActAdMapFactory : () -> MutableMap<Long, MutableList<Banner>> {
    override fun invoke(): MutableMap<Long, MutableList<Banner>> {
        return mutableMapOf()
    }

}
