/*
 * Describes a beauty file by id, name, type and path, with equality and hashing over all four
 * fields.
 */
package beauty

class BeautyFile(val id: Int, val name: String?, val type: Int, val filePath: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeautyFile) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (filePath != other.filePath) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the fields with multiplier 31, and a null name or path counts as 0; e.g. id 1,
        // type 2, both strings null: 1, then 31, then 963, then 29853.
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (filePath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BeautyFile(id=$id, name=$name, type=$type, filePath=$filePath)"
    }
}
