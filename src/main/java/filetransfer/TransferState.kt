/*
 * Records one status update for a transfer URL: the success flag, an optional previous status,
 * progress, a message and a JSON payload, all mutable.
 */
package filetransfer

data class TransferState constructor(
    var url: String,
    var status: Int,
    var successful: Boolean,
    var oldStatus: Int?,
    var progress: Int?,
    var msg: String?,
    var jsonString: String?) {

    override fun toString(): String =
        "Contact(url=$url, status=$status, isSuccessful=$successful, oldStatus=$oldStatus, progress=$progress, msg=$msg, jsonString=$jsonString)"
}
