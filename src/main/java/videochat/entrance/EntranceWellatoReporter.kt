/*
 * Sends two statistics events through the IWellato service. Each carries a Property whose key2 is
 * "0" when the current user's gender is 0 or no user info is available, and "1" otherwise.
 */
package videochat.entrance

import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.hiidostatis.defs.obj.Property

class EntranceWellatoReporter {
    fun reportGenderEvent() {
        val property = Property()
        val hasAvatar =
            if ((Axis.getService(IUserService::class.java)
                    ?.getCurrentUserInfo()?.gender ?: 0) == 0
            ) "0" else "1"
        property.putString("key2", hasAvatar)
        // Throws if no IWellato service is registered.
        Axis.getService(IWellato::class.java)!!
            .sendEvent("20702", "0012", property)
    }

    /**
     * Same gender flag as reportGenderEvent, but sent under event code 0013 with the index as
     * key1; for example, index 3 gives key1 "3".
     */
    fun reportIndexedEvent(index: Int) {
        val property = Property()
        property.putString("key1", index.toString())
        val hasAvatar =
            if ((Axis.getService(IUserService::class.java)
                    ?.getCurrentUserInfo()?.gender ?: 0) == 0
            ) "0" else "1"
        property.putString("key2", hasAvatar)
        Axis.getService(IWellato::class.java)!!
            .sendEvent("20702", "0013", property)
    }
}
