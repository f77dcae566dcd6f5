/*
 * init registers one login entry and then one app entry with EntryRegistry; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package net.weltevo.runtime;

import androidx.annotation.Keep;

import net.weltevo.runtime.entry.EntryRegistry;

@Keep
public class WelteVoLoader {

    /**
     * Registers the generated WelteVo entries.
     */
    public static final void init() {
        EntryRegistry.registerEntry(new com.dorvarex.velsanor.login.LoginWelteVoEntry());
        EntryRegistry.registerEntry(new com.dorvarex.velsanor.AppWelteVoEntry());
    }
}
