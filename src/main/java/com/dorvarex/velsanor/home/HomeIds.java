/*
 * Holds four fixed boxed Long identifier constants; DEFAULT_ID refers to the same object as
 * ID_THREE.
 */
package com.dorvarex.velsanor.home;

public final class HomeIds {

    public static final Long ID_ONE = 2147483744L;
    public static final Long ID_TWO = 2147483743L;
    public static final Long ID_THREE = 1081087509L;
    public static final Long ID_FOUR = 1044144755L;

    public static final Long DEFAULT_ID = ID_THREE;
}
