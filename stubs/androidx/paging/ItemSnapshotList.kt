// Stand-in for androidx.paging (not served): a copy of the items a paging list shows at one moment.
package androidx.paging

class ItemSnapshotList<T>(val items: List<T>) : AbstractList<T?>() {
    override val size: Int
        get() = items.size

    override fun get(index: Int): T? = items[index]
}
