/*
 * Holds a table of country English names, two-letter codes and dialling prefixes, parsed once when
 * the class initialises and then searched by code. The static block runs load(), which splits the
 * embedded text into rows, turns each row into a CountryInfo through parseString and assigns the
 * finished list to mCountryList. The three public lookups share that list. Each matches the code
 * case-insensitively and returns the first matching entry in table order. Each falls back to an
 * empty string when the code is empty, the list is empty or nothing matches.
 */
package com.yy.platform.loginlite.utils;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.report2.WellatoReporter;

public class CountryHelper {
	/**
	 * Starts as an empty list, so lookups return an empty string rather than failing if load()
	 * throws before it replaces this list.
	 */
	private static List<CountryInfo> mCountryList = new ArrayList<CountryHelper.CountryInfo>();

	/**
	 * One parsed row of the table; instances come only from parseString, since the constructor is
	 * private.
	 */
	public static class CountryInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * 国家的英文名
		 */
		public String englishName = "";
		/**
		 * 国家的编码
		 **/
		public String code = "";
		/**
		 * 国家的电话号码区号
		 **/
		public String numberCode = "";

		private CountryInfo() {
		}

		/**
		 * Splits on the "--" separator, so "Angola--AO--244" yields name Angola, code AO and
		 * prefix 244, while a single hyphen, as in "Hong Kong-China", stays inside the name. Null
		 * or empty input, or a row with fewer than three parts, gives null; parts past the third
		 * are ignored.
		 */
		public static CountryInfo parseString(String string) {
			if (string != null && string.length() > 0) {
				String[] info = string.split(SEPERATE);
				if (info != null && info.length > 2) {
					CountryInfo country = new CountryInfo();
					country.englishName = info[0];
					country.code = info[1];
					country.numberCode = info[2];

					return country;
				}
			}
			return null;
		}
	}

	private static final String SEPERATE = "--";
	static {
		// load() can run here even though country is declared further down, because country and
		// SEPERATE are compile-time constant strings whose values the compiler inlines, rather
		// than fields assigned in textual order.
		load();
	}

	/**
	 * 获取当前国家的名称
	 */
	public static String getCurrentCountryName() {
		// The system country is compared with the code column, so "us" and "US" both select United
		// States of America.
		String systemCountryCode = LocaleUtils.getSystemCountry();
		if (TextUtils.isEmpty(systemCountryCode)) {
			return "";
		}
		if (CountryHelper.mCountryList == null || CountryHelper.mCountryList.size() == 0) {
			return "";
		}
		for (CountryInfo currentCountry : CountryHelper.mCountryList) {
			if (currentCountry != null && currentCountry.code != null && currentCountry.code.equalsIgnoreCase(systemCountryCode)) {
				// Guards a null name, so this method returns a non-null string on every path.
				return currentCountry.englishName == null ? "" : currentCountry.englishName;
			}
		}
		return "";
	}

	/**
	 * 获取当前国家的电话区号
	 */
	public static String getCurrentRegionCode() {
		String systemCountryCode = LocaleUtils.getSystemCountry();
		if (TextUtils.isEmpty(systemCountryCode)) {
			return "";
		}
		if (CountryHelper.mCountryList == null || CountryHelper.mCountryList.size() == 0) {
			return "";
		}
		for (CountryInfo currentCountry : CountryHelper.mCountryList) {
			if (currentCountry != null && currentCountry.code != null && currentCountry.code.equalsIgnoreCase(systemCountryCode)) {
				// Counts only successful lookups; empty or unmatched codes return before reaching
				// the reporter.
				WellatoReporter.reportCount("getCurrentRegionCode", "getCurrentRegionCode",
						"getCurrentRegionCode", 1);

				// Returns the prefix without a leading plus, e.g. "44" for GB. Where a code
				// appears in two rows, such as LC or VC, the earlier row is the one returned.
				return currentCountry.numberCode;
			}
		}
		return "";
	}

	/**
	 * 根据国家码(国际码)获取当前国家的电话区号
	 */
	public static String getRegionCodeByCountryCode(String countryCode) {
		if (TextUtils.isEmpty(countryCode)) {
			return "";
		}
		if (CountryHelper.mCountryList == null || CountryHelper.mCountryList.size() == 0) {
			return "";
		}
		for (CountryInfo currentCountry : CountryHelper.mCountryList) {
			if (currentCountry != null && currentCountry.code != null
					&& currentCountry.code.equalsIgnoreCase(countryCode)) {
				return currentCountry.numberCode;
			}
		}
		return "";
	}

	private static boolean load() {
		try {
			// Each newline-separated row becomes one entry; rows that parseString rejects are
			// dropped rather than stopping the load.
			String[] countryInfos = country.split("\n");
			if (countryInfos.length > 0) {
				List<CountryInfo> listCountries = new ArrayList<CountryHelper.CountryInfo>();
				for (String currentCountryInfo : countryInfos) {
					CountryInfo currentCountry = CountryInfo.parseString(currentCountryInfo);
					if (currentCountry != null) {
						listCountries.add(currentCountry);
					}
				}
				// The finished list replaces the initial empty one in a single assignment, after
				// every row has been parsed.
				CountryHelper.mCountryList = listCountries;
			}
			// Returns true even if every row was rejected; false comes only from an exception
			// reaching the catch, and the static block ignores the flag either way.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Each row is name, code and prefix joined by "--", with rows separated by newlines; the last
	 * row has no trailing newline, so no empty row is produced.
	 */
	private static final String country = "Angola--AO--244\n" + "Afghanistan--AF--93\n" + "Albania--AL--355\n"
			+ "Algeria--DZ--213\n" + "American Samoa--AS--684\n" + "Andorra--AD--376\n" + "Anguilla--AI--1264\n"
			+ "Antigua and Barbuda--AG--1268\n" + "Argentina--AR--54\n" + "Armenia--AM--374\n"
			+ "Ascension--SH--247\n" + "Australia--AU--61\n" + "Austria--AT--43\n" + "Azerbaijan--AZ--994\n"
			+ "Bahamas--BS--1242\n" + "Bahrain--BH--973\n" + "Bangladesh--BD--880\n" + "Barbados--BB--1246\n"
			+ "Belarus--BY--375\n" + "Belgium--BE--32\n" + "Belize--BZ--501\n" + "Benin--BJ--229\n"
			+ "Bermuda--BM--1441\n" + "Bolivia--BO--591\n" + "Botswana--BW--267\n" + "Brazil--BR--55\n"
			+ "Brunei--BN--673\n" + "Bulgaria--BG--359\n" + "Burkina-faso--BF--226\n" + "Burma--MM--95\n"
			+ "Burundi--BI--257\n" + "Cameroon--CM--237\n" + "Canada--CA--1\n" + "Cayman Islands--KY--1345\n"
			+ "Central African Republic--CF--236\n" + "Chad--TD--235\n" + "Chile--CL--56\n" + "China Mainland--CN--86\n"
			+ "Colombia--CO--57\n" + "Congo--CG--242\n" + "Cook Islands--CK--682\n" + "Costa Rica--CR--506\n"
			+ "Cuba--CU--53\n" + "Cyprus--CY--357\n" + "Czech Republic--CZ--420\n" + "Denmark--DK--45\n"
			+ "Djibouti--DJ--253\n" + "Dominica Republic--DO--1890\n" + "Ecuador--EC--593\n" + "Egypt--EG--20\n"
			+ "EI Salvador--SV--503\n" + "Estonia--EE--372\n" + "Ethiopia--ET--251\n" + "Fiji--FJ--679\n"
			+ "Finland--FI--358\n" + "France--FR--33\n" + "French Guiana--GF--594\n" + "French Polynesia--PF--689\n"
			+ "Gabon--GA--241\n" + "Gambia--GM--220\n" + "Georgia--GE--995\n" + "Germany--DE--49\n"
			+ "Ghana--GH--233\n" + "Gibraltar--GI--350\n" + "Greece--GR--30\n" + "Grenada--GD--1809\n"
			+ "Guam--GU--1671\n" + "Guatemala--GT--502\n" + "Guinea--GN--224\n" + "Guyana--GY--592\n"
			+ "Haiti--HT--509\n" + "Honduras--HN--504\n" + "Hong Kong-China--HK--852\n" + "Hungary--HU--36\n"
			+ "Iceland--IS--354\n" + "India--IN--91\n" + "Indonesia--ID--62\n" + "Iran--IR--98\n" + "Iraq--IQ--964\n"
			+ "Ireland--IE--353\n" + "Israel--IL--972\n" + "Italy--IT--39\n" + "Ivory Coast--CI--225\n"
			+ "Jamaica--JM--1876\n" + "Japan--JP--81\n" + "Jordan--JO--962\n" + "Kampuchea (Cambodia )--KH--855\n"
			+ "Kazakstan--KZ--7\n" + "Kenya--KE--254\n" + "Korea--KR--82\n" + "Kuwait--KW--965\n"
			+ "Kyrgyzstan--KG--331\n" + "Laos--LA--856\n" + "Latvia--LV--371\n" + "Lebanon--LB--961\n"
			+ "Lesotho--LS--266\n" + "Liberia--LR--231\n" + "Libya--LY--218\n" + "Liechtenstein--LI--423\n"
			+ "Lithuania--LT--370\n" + "Luxembourg--LU--352\n" + "Macao-China--MO--853\n" + "Madagascar--MG--261\n"
			+ "Malawi--MW--265\n" + "Malaysia--MY--60\n" + "Maldives--MV--960\n" + "Mali--ML--223\n"
			+ "Malta--MT--356\n" + "Martinique--MQ--596\n" + "Mauritius--MU--230\n" + "Mexico--MX--52\n"
			+ "Moldova, Republic of--MD--373\n" + "Monaco--MC--377\n" + "Mongolia--MN--976\n"
			+ "Montserrat Is--MS--1664\n" + "Morocco--MA--212\n" + "Mozambique--MZ--258\n" + "Namibia--NA--264\n"
			+ "Nauru--NR--674\n" + "Nepal--NP--977\n" + "Netherlands Antilles--AN--599\n" + "Netherlands--NL--31\n"
			+ "New Zealand--NZ--64\n" + "Nicaragua--NI--505\n" + "Niger--NE--227\n" + "Nigeria--NG--234\n"
			+ "North Korea--KP--850\n" + "Northern Mariana Islands--MP--1670\n" + "Norway--NO--47\n"
			+ "Oman--OM--968\n" + "Pakistan--PK--92\n" + "Panama--PA--507\n" + "Papua New Cuinea--PG--675\n"
			+ "Paraguay--PY--595\n" + "Peru--PE--51\n" + "Philippines--PH--63\n" + "Poland--PL--48\n"
			+ "Portugal--PT--351\n" + "Puerto Rico--PR--1787\n" + "Qatar--QA--974\n" + "Reunion Island--YT--262\n"
			+ "Romania--RO--40\n" + "Russia--RU--7\n" + "Saint Lueia--LC--1758\n" + "Saint Vincent--VC--1784\n"
			+ "Samoa Western--WS--685\n" + "San Marino--SM--378\n" + "Sao Tome and Principe--ST--239\n"
			+ "Saudi Arabia--SA--966\n" + "Senegal--SN--221\n" + "Seychelles--SC--248\n" + "Sierra Leone--SL--232\n"
			+ "Singapore--SG--65\n" + "Slovakia--SK--421\n" + "Slovenia--SI--386\n" + "Solomon Is--SB--677\n"
			+ "Somali--SO--252\n" + "South Africa--ZA--27\n" + "Spain--ES--34\n" + "Sri Lanka--LK--94\n"
			+ "St.Lucia--LC--1758\n" + "St.Vincent--VC--1784\n" + "Sudan--SD--249\n" + "Suriname--SR--597\n"
			+ "Swaziland--SZ--268\n" + "Sweden--SE--46\n" + "Switzerland--CH--41\n" + "Syria--SY--963\n"
			+ "Taiwan-China--TW--886\n" + "Tajikstan--TJ--992\n" + "Tanzania--TZ--255\n" + "Timor-Leste--TL--670\n"
			+ "Thailand--TH--66\n" + "Togo--TG--228\n" + "Tonga--TO--676\n" + "Trinidad and Tobago--TT--1809\n"
			+ "Tunisia--TN--216\n" + "Turkey--TR--90\n" + "Turkmenistan--TM--993\n" + "Uganda--UG--256\n"
			+ "Ukraine--UA--380\n" + "United Arab Emirates--AE--971\n" + "United Kiongdom--GB--44\n"
			+ "United States of America--US--1\n" + "Uruguay--UY--598\n" + "Uzbekistan--UZ--998\n"
			+ "Venezuela--VE--58\n" + "Vietnam--VN--84\n" + "Yemen--YE--967\n" + "Yugoslavia--YU--381\n"
			+ "Zimbabwe--ZW--263\n" + "Zaire--ZR--243\n" + "Zambia--ZM--260";
}
