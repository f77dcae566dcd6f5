/*
 * Holds an audit flag, a page config and a list of tab configs. Equality, hashing and the string
 * form all come from these three fields, so two instances with equal contents compare and hash
 * alike.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class DataConfig(
    var isAuditStatus: Boolean? = false,
    var pageConfig: PageConfig? = null,
    var tabConfig: ArrayList<TabConfig>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataConfig) return false

        if (isAuditStatus != other.isAuditStatus) return false
        if (pageConfig != other.pageConfig) return false
        if (tabConfig != other.tabConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's nullable hashCode. Multiplying by 31 at each step
        // makes field order matter.
        var result = isAuditStatus.hashCode()
        result = 31 * result + pageConfig.hashCode()
        result = 31 * result + tabConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "isAuditStatus : $isAuditStatus, pageConfig : $pageConfig, tabConfig : $tabConfig"
    }
}
