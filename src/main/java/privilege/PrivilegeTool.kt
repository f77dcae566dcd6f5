/*
 * Holds two mutable strings named frame and bubble, with data-class equality and copy.
 */
package privilege

data class PrivilegeTool(var frame: String, var bubble: String)
