/*
 * Compares one derived field of two snapshots and calls the listener with that field's name when
 * the values differ.
 */
package net.fennerel.lib

class ValueWatcher<DATA>(val block: ValueWatcher<DATA>.() -> Unit) {

    var first: DATA? = null
    var second: DATA? = null
    var listener: ((property: String) -> Unit)? = null

    /**
     * 对比字段不同时通知监听
     * @param property 对比字段
     * @param function 从Data中获取对应字段的方法
     */
    fun notifyIfChanged(
        property: String,
        function: DATA.() -> Any?
    ) {
        val first = this.first
        val second = this.second
        // Nothing is reported while either snapshot is null. Equal values, including two nulls
        // from function, stay silent.
        if (first != null && second != null) {
            if (function.invoke(first) != function.invoke(second)) {
                listener?.invoke(property)
            }
        }
    }

}
