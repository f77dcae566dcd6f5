/*
 * Lists three environments, each tied to a fixed integer code.
 */
package com.dorvarex.velsanor.framework.setting

enum class Env(val value: Int) {
    /**
     * Product
     */
    PRODUCT(1),

    /**
     * Test
     */
    TEST(2),

    /**
     * Dev
     */
    DEV(3)
}
