package teenager2

/**
 * Teenager模式状态
 */
class TeenagerModeState(
    val isTeenagerMode: Boolean = false,
    val showEntryDialog: Boolean = false
)
