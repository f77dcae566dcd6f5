/*
 * Serializes DelayShowWebDialogParam to and from an Android Parcel. writeToParcel and CREATOR are
 * the Parcelable entry points, and both delegate to write and read with a fresh
 * IdentityCollection. write emits an identity id followed by the fields, and read consumes the
 * same fields in the same order, so the two must change together. The identity registry lets an
 * instance that was already written be stored as just its id and restored as the same object.
 */
package com.dorvarex.velsanor.webview.fragment

class `DelayShowWebDialogParam$$Parcelable`(private val delayShowWebDialogParam: DelayShowWebDialogParam) : android.os.Parcelable,
    org.parceler.ParcelWrapper<DelayShowWebDialogParam> {

    override fun getParcel(): DelayShowWebDialogParam {
        return delayShowWebDialogParam
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        write(delayShowWebDialogParam, parcel, flags, org.parceler.IdentityCollection())
    }

    companion object {

        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<`DelayShowWebDialogParam$$Parcelable`> {

            override fun newArray(size: Int): Array<`DelayShowWebDialogParam$$Parcelable`?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: android.os.Parcel): `DelayShowWebDialogParam$$Parcelable` {
                return `DelayShowWebDialogParam$$Parcelable`(read(parcel, org.parceler.IdentityCollection()))
            }
        }

        @JvmStatic
        fun read(parcel: android.os.Parcel, registry: org.parceler.IdentityCollection): DelayShowWebDialogParam {
            val parcelID = parcel.readInt()
            // An id already in the registry is a back-reference. If it is only reserved, that
            // object is still being built, so returning it would form a loop and reading stops
            // with an exception.
            if (registry.containsKey(parcelID)) {
                if (registry.isReserved(parcelID)) {
                    throw org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return registry.get<Any>(parcelID) as DelayShowWebDialogParam
            }
            val delayShowWebDialogParam: DelayShowWebDialogParam
            // The new instance is registered under a reservation before its fields are read, so a
            // reference to it met during the read is detected as a loop.
            val reservation: Int = registry.reserve()
            delayShowWebDialogParam = DelayShowWebDialogParam()
            registry.put(reservation, delayShowWebDialogParam)
            delayShowWebDialogParam.url = parcel.readString()
            // cancelable travels as an int, 1 for true and 0 for false.
            delayShowWebDialogParam.cancelable = parcel.readInt() == 1
            delayShowWebDialogParam.gravity = parcel.readInt()
            delayShowWebDialogParam.layoutResource = parcel.readInt()
            delayShowWebDialogParam.dialogHeight = parcel.readInt()
            delayShowWebDialogParam.dialogWidth = parcel.readInt()
            delayShowWebDialogParam.dimAmount = parcel.readFloat()
            // Registering under parcelID lets later back-references in the same parcel resolve to
            // this instance.
            registry.put(parcelID, delayShowWebDialogParam)
            return delayShowWebDialogParam
        }

        @JvmStatic
        fun write(delayShowWebDialogParam: DelayShowWebDialogParam, parcel: android.os.Parcel, flags: Int, registry: org.parceler.IdentityCollection) {
            val id: Int = registry.getKey(delayShowWebDialogParam)
            // getKey gives -1 for an instance not yet written. Otherwise only its id is written,
            // and read returns the earlier object.
            if (id != -1) {
                parcel.writeInt(id)
                return
            }
            parcel.writeInt(registry.put(delayShowWebDialogParam))
            parcel.writeString(delayShowWebDialogParam.url)
            parcel.writeInt(if (delayShowWebDialogParam.cancelable) 1 else 0)
            parcel.writeInt(delayShowWebDialogParam.gravity)
            parcel.writeInt(delayShowWebDialogParam.layoutResource)
            parcel.writeInt(delayShowWebDialogParam.dialogHeight)
            parcel.writeInt(delayShowWebDialogParam.dialogWidth)
            parcel.writeFloat(delayShowWebDialogParam.dimAmount)
        }
    }
}
