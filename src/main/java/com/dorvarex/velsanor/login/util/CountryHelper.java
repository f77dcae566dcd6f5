/*
 * Loads a country list from a raw text resource, one "name--code--numberCode" line per entry. It
 * inserts a letter title entry each time the first character of the English name changes. The list
 * lives in a shared static field that every lookup scans linearly. Before a successful load, the
 * lookups see an empty list and return null or "". Country entries and title entries share the
 * CountryInfo type and are told apart by isIndex.
 */
package com.dorvarex.velsanor.login.util;

import android.text.TextUtils;

import com.dorvarex.velsanor.login.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.athena.util.AppContextUtil;

public class CountryHelper {

    /**
     * Starts empty and is replaced whole by loadCountries, so readers never see a half-built list.
     */
    public static List<CountryInfo> countryList = new ArrayList<>();
    public static HashMap<String, Integer> codeMap;

    static {
        // Runs once when the class loads, so codeMap is an empty map rather than null.
        initCodeMap();
    }

    /**
     * Needs AppContextUtil.sAppContext to be set. Returns false on any exception. If reading
     * fails, countryList keeps its previous contents.
     */
    public static boolean loadCountries() {
        InputStreamReader reader = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream =
                    AppContextUtil.sAppContext.getResources().openRawResource(R.raw.country_new);
            reader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(reader);
            String currentLine = null;
            List<CountryInfo> countryInfos = new ArrayList<>();
            String lastIndex = "";
            while ((currentLine = bufferedReader.readLine()) != null) {
                CountryInfo countryInfo = CountryInfo.parseString(currentLine);
                if (countryInfo != null) {
                    // Entries with an empty name are added without starting a new title section.
                    if (countryInfo.englishName != null && countryInfo.englishName.length() > 0) {
                        String curIndex = countryInfo.englishName.substring(0, 1);
                        // Titles depend on the file being sorted. With input Albania, Algeria,
                        // Bahamas, the result is title A, Albania, Algeria, title B, Bahamas. An
                        // unsorted file produces repeated titles. The comparison is
                        // case-sensitive.
                        if ((TextUtils.isEmpty(lastIndex) || !TextUtils.equals(lastIndex, curIndex))) {
                            lastIndex = countryInfo.englishName.substring(0, 1);
                            countryInfos.add(createIndexItem(lastIndex));
                        }
                    }
                    countryInfos.add(countryInfo);

                }
            }
            // Published only after every line is read, so a read failure leaves the old list in
            // place.
            countryList = countryInfos;
            bufferedReader.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the first entry whose code equals the argument, or null. Title entries carry an
     * empty code, so an empty argument matches the first title entry.
     */
    public static CountryInfo findByCode(String code) {
        List<CountryHelper.CountryInfo> countryList = CountryHelper.getCountryList();
        if (countryList != null && !countryList.isEmpty()) {
            for (CountryHelper.CountryInfo ci : countryList) {
                if (ci.code.equals(code)) {
                    return ci;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" when there is no match or no list. That is the same value a matching title entry
     * would yield, so "" does not tell the two cases apart.
     */
    public static String getCodeByNumberCode(String numberCode) {
        List<CountryInfo> countryList = getCountryList();
        if (countryList != null && !countryList.isEmpty()) {
            for (CountryInfo ci : countryList) {
                if (ci.numberCode.equals(numberCode)) {
                    return ci.code;
                }
            }
        }
        return "";
    }

    /**
     * A title entry carries only the letter as its name and keeps the default empty code and
     * number code.
     */
    public static CountryInfo createIndexItem(String index) {
        CountryInfo indexItem = new CountryInfo();
        indexItem.isIndex = true;
        indexItem.englishName = index;
        return indexItem;
    }

    /**
     * Same linear scan as getCodeByNumberCode, but it returns the whole entry, or null.
     */
    public static CountryInfo findByNumberCode(String code) {
        List<CountryInfo> countryList = getCountryList();
        if (countryList != null && !countryList.isEmpty()) {
            for (CountryHelper.CountryInfo ci : countryList) {
                if (ci.numberCode.equals(code)) {
                    return ci;
                }
            }
        }
        return null;
    }

    public static List<CountryInfo> getCountryList() {
        return countryList;
    }

    public static void initCodeMap() {
        codeMap = new HashMap<>();
    }

    public static boolean hasCountries() {
        return countryList != null && countryList.size() > 0;
    }

    /**
     * Country class
     */
    public static class CountryInfo implements Serializable{

        private static final long serialVersionUID = 1L;
        public String englishName = "";
        public String code = "";
        public String numberCode = "";
        public boolean isIndex = false;

        /**
         * Initialize the Country class through the parsing string
         *
         * @param info line of the form "englishName--code--numberCode"
         * @return Country, or null if the line cannot be parsed
         */
        public static CountryInfo parseString(String info) {
            CountryInfo res = null;
            if (info != null && info.length() > 0) {
                // A line such as "Xland--XL--99" yields name Xland, code XL and number code 99.
                // Lines with fewer than three parts give null and are skipped by the loader. Extra
                // parts are ignored.
                String[] models = info.split("--");
                if (models != null && models.length > 2) {
                    res = new CountryInfo();
                    res.englishName = models[0];
                    res.code = models[1];
                    res.numberCode = models[2];
                }
            }
            return res;
        }
    }
}
