/*
 * Mutable view state: an integer status defaulting to zero and empty text fields.
 */
package state

class ViewState {
    var status: Int = 0

    var name: String = ""
    var title: String = ""
    var content: String = ""
}
