/*
 * Converts a DialogParam to and from an Android Parcel so it can be carried in a Bundle. The
 * wrapper's writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to write
 * and read. Both must keep the same order: an identity id, then cancelable, gravity,
 * layoutResource, dialogHeight, dialogWidth and dimAmount. An instance already seen in the
 * collection is written as its id alone, and read then returns the instance stored under that id.
 */
package net.rentalor.basedialogfragment

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DialogParam$$Parcelable`(private val dialogParam: DialogParam) : Parcelable,
    ParcelWrapper<DialogParam> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DialogParam$$Parcelable`> = object :
            Parcelable.Creator<`DialogParam$$Parcelable`> {
            override fun newArray(size: Int): Array<`DialogParam$$Parcelable`?>? {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): `DialogParam$$Parcelable` {
                return `DialogParam$$Parcelable`(
                    read(
                        parcel,
                        IdentityCollection()
                    )
                )
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, context: IdentityCollection): DialogParam {
            // The first int is always the identity id that write recorded for this instance.
            val identityId: Int = parcel.readInt()
            if (context.containsKey(identityId)) {
                // A reserved id means that instance is still being built further up the call
                // chain, so returning it would hand back an unfinished object.
                if (context.isReserved(identityId)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot " +
                                "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return context.get<Any>(identityId) as DialogParam
            } else {
                // The instance is created and registered before its fields are read, so references
                // back to it inside the stream can already find it.
                val toReturnId = context.reserve()
                val dialogParam = DialogParam()
                context.put(toReturnId, dialogParam)
                // Booleans travel as ints, and any value other than 1 reads back as false.
                val cancelable: Boolean = parcel.readInt() == 1
                dialogParam.cancelable = cancelable
                val gravity = parcel.readInt()
                dialogParam.gravity = gravity
                val layoutResource = parcel.readInt()
                dialogParam.layoutResource = layoutResource
                val dialogHeight = parcel.readInt()
                dialogParam.dialogHeight = dialogHeight
                val dialogWidth = parcel.readInt()
                dialogParam.dialogWidth = dialogWidth
                val dimAmount = parcel.readFloat()
                dialogParam.dimAmount = dimAmount
                // Also registers the instance under the id taken from the stream, so later
                // occurrences of that id return this same object.
                context.put(identityId, dialogParam)
                return dialogParam
            }
        }

        @JvmStatic
        fun write(dialogParam: DialogParam, parcel: Parcel, flags: Int, context: IdentityCollection) {
            // getKey gives -1 when this instance has not been written yet in this collection.
            val identityId: Int = context.getKey(dialogParam)
            if (identityId != -1) {
                parcel.writeInt(identityId)
            } else {
                // put assigns a new id and returns it, and the fields follow in the order read
                // expects.
                parcel.writeInt(context.put(dialogParam))
                parcel.writeInt(if (dialogParam.cancelable) 1 else 0)
                parcel.writeInt(dialogParam.gravity)
                parcel.writeInt(dialogParam.layoutResource)
                parcel.writeInt(dialogParam.dialogHeight)
                parcel.writeInt(dialogParam.dialogWidth)
                parcel.writeFloat(dialogParam.dimAmount)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(dialogParam, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DialogParam {
        return this.dialogParam
    }
}
