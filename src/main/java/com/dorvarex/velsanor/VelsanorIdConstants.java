/*
 * Holds fixed Long IDs; ID_THIRD and ID_FOURTH match CertificationIdConstants' values, and
 * DEFAULT_ID aliases ID_THIRD.
 */
package com.dorvarex.velsanor;

public final class VelsanorIdConstants {

    public static final Long ID_FIRST = 2147483744L;
    public static final Long ID_SECOND = 2147483743L;

    public static final Long ID_THIRD = 1081087509L;
    public static final Long ID_FOURTH = 1044144755L;
    public static final Long DEFAULT_ID = ID_THIRD;
}
