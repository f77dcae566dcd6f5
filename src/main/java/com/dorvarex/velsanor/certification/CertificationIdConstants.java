/*
 * Holds two fixed Long certification IDs, with DEFAULT_ID pointing at the same value as ID_FIRST.
 */
package com.dorvarex.velsanor.certification;

public final class CertificationIdConstants {

    public static final Long ID_FIRST = 1081087509L;
    public static final Long ID_SECOND = 1044144755L;
    public static final Long DEFAULT_ID = ID_FIRST;
}
