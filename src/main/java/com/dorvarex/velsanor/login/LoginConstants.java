/*
 * Holds fixed login identifiers as boxed Long constants, with the default identifier reusing the
 * service identifier.
 */
package com.dorvarex.velsanor.login;

public final class LoginConstants {
    public static final Long SERVICE_ID = 1081087509L;
    public static final Long CHANNEL_ID = 1044144755L;
    public static final Long DEFAULT_ID = SERVICE_ID;
}
