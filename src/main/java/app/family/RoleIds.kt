package app.family

/**
 * Numeric role ids; only ownerRole is a static Java field, while Java reaches adminRole through a
 * getter.
 */
object RoleIds {

    @JvmField
    val ownerRole = 1

    val adminRole = 2
}
