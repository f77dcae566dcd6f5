/*
 * Keeps one shared static map of country parameters. Each build call overwrites its country_set
 * entry with the current InstallState value and returns that same map.
 */
package app.countries;

import java.util.HashMap;
import java.util.Map;

import tv.athena.util.InstallState;

public class CountrySettings {
    public static Map<String, String> countryParams = new HashMap();

    public static Map<String, String> buildCountryParams() {
        String str = InstallState.getCountrySet();
        countryParams.put("country_set", str);
        return countryParams;
    }
}
