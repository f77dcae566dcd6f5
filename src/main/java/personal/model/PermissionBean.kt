/*
 * Holds a permission's name, display title, description and an integer resource value.
 */
package personal.model

data class PermissionBean(
    val permissionName: String,
    val permissionTitle: String,
    val describe: String,
    val resource: Int
)
