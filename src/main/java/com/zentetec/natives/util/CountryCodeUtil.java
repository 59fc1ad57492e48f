package com.zentetec.natives.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Picks a lowercase two-letter country code for the device, and falls back to "cn" whenever no
 * listed code can be found.
 */
public final class CountryCodeUtil {

    /**
     * Holds the chosen code for the life of the process. Once getCountryCode has set it, later
     * calls return it without querying the phone or locale again.
     */
    private static String countryCode = "";
    /**
     * Keys are uppercase two-letter codes and values are always true; only key presence is
     * checked. The map is filled lazily on the first lookup.
     */
    private static HashMap<String, Boolean> supportedCountries = new HashMap<String, Boolean>();

    /**
     * Sources are tried in this order: with a device ID, the network country and then the locale
     * country; without one, the locale country only. Any value that is not exactly two letters, or
     * is not in the table, becomes "cn". Example: network "US" lowercases to "us", matches the
     * pattern, and "US" is found, so "us" is kept and cached.
     */
    public static String getCountryCode(Context context) {
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }

        // Set before the phone is queried, so if a later call throws, the cache already holds "cn"
        // and the next call returns it instead of retrying.
        countryCode = "cn";
        // matches() tests the whole string, so "us" passes while an empty string, "usa" or a
        // numeric region such as "419" fails. Inputs are lowercased first, so only lowercase
        // letters need to match.
        Pattern localPattern = Pattern.compile("[a-z][a-z]");
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission and can return null, for example on
        // devices without telephony.
        String imei = tManager.getDeviceId();

        // Without a valid IMEI number the user's country is taken from the locale
        if (imei == null || imei.equals("000000000000000")) {
            // The locale country may be empty or a numeric region, and the pattern check below
            // sends both to "cn".
            countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.US);

            // If the locale gives no usable country code, fall back to "cn"
            if (!localPattern.matcher(countryCode).matches()) {
                countryCode = "cn";
            } else {
                // isSupportedCountry uppercases before the lookup, so the lowercase code is passed
                // as is.
                if (!isSupportedCountry(countryCode)) {
                    countryCode = "cn";
                }
            }
        } else {
            // The network country is empty while no network is registered, which fails the pattern
            // and falls through to the locale.
            countryCode = tManager.getNetworkCountryIso().toLowerCase(Locale.US);
            // Use the network country, else the locale's country, else "cn"
            if (localPattern.matcher(countryCode).matches()) {
                if (!isSupportedCountry(countryCode)) {
                    countryCode = "cn";
                }
            } else {
                // Same locale fallback as the branch without a device ID.
                countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.US);
                if (!localPattern.matcher(countryCode).matches()) {
                    countryCode = "cn";
                } else {
                    if (!isSupportedCountry(countryCode)) {
                        countryCode = "cn";
                    }
                }
            }
        }

        return countryCode;
    }

    /**
     * Returns whether the code, in any letter case, is a key of the table. The code must not be
     * null.
     */
    private static boolean isSupportedCountry(String code) {
        // Lets the lazy fill below run even if the field has been set to null.
        if (supportedCountries == null) {
            supportedCountries = new HashMap<String, Boolean>();
        }

        // Fills the table only once; every later call finds it non-empty and goes straight to the
        // lookup.
        if (supportedCountries.isEmpty()) {
            supportedCountries.put("AO", true); // Angola
            supportedCountries.put("AF", true); // Afghanistan
            supportedCountries.put("AL", true); // Albania
            supportedCountries.put("DZ", true); // Algeria
            supportedCountries.put("AD", true); // Andorra
            supportedCountries.put("AI", true); // Anguilla
            supportedCountries.put("AG", true); // Antigua and Barbuda
            supportedCountries.put("AR", true); // Argentina
            supportedCountries.put("AM", true); // Armenia
            supportedCountries.put("AU", true); // Australia
            supportedCountries.put("AT", true); // Austria
            supportedCountries.put("AZ", true); // Azerbaijan
            supportedCountries.put("BS", true); // Bahamas
            supportedCountries.put("BH", true); // Bahrain
            supportedCountries.put("BD", true); // Bangladesh
            supportedCountries.put("BB", true); // Barbados
            supportedCountries.put("BY", true); // Belarus
            supportedCountries.put("BE", true); // Belgium
            supportedCountries.put("BZ", true); // Belize
            supportedCountries.put("BJ", true); // Benin
            supportedCountries.put("BM", true); // Bermuda Is.
            supportedCountries.put("BO", true); // Bolivia
            supportedCountries.put("BW", true); // Botswana
            supportedCountries.put("BR", true); // Brazil
            supportedCountries.put("BN", true); // Brunei
            supportedCountries.put("BG", true); // Bulgaria
            supportedCountries.put("BF", true); // Burkina-faso
            supportedCountries.put("MM", true); // Burma
            supportedCountries.put("BI", true); // Burundi
            supportedCountries.put("CM", true); // Cameroon
            supportedCountries.put("CA", true); // Canada
            supportedCountries.put("CF", true); // Central African Republic
            supportedCountries.put("TD", true); // Chad
            supportedCountries.put("CL", true); // Chile
            supportedCountries.put("CN", true); // China
            supportedCountries.put("CO", true); // Colombia
            supportedCountries.put("CG", true); // Congo
            supportedCountries.put("CK", true); // Cook Is.
            supportedCountries.put("CR", true); // Costa Rica
            supportedCountries.put("CU", true); // Cuba
            supportedCountries.put("CY", true); // Cyprus
            supportedCountries.put("CZ", true); // Czech Republic
            supportedCountries.put("DK", true); // Denmark
            supportedCountries.put("DJ", true); // Djibouti
            supportedCountries.put("DO", true); // Dominica Rep.
            supportedCountries.put("EC", true); // Ecuador
            supportedCountries.put("EG", true); // Egypt
            supportedCountries.put("SV", true); // EI Salvador
            supportedCountries.put("EE", true); // Estonia
            supportedCountries.put("ET", true); // Ethiopia
            supportedCountries.put("FJ", true); // Fiji
            supportedCountries.put("FI", true); // Finland
            supportedCountries.put("FR", true); // France
            supportedCountries.put("GF", true); // French Guiana
            supportedCountries.put("GA", true); // Gabon
            supportedCountries.put("GM", true); // Gambia
            supportedCountries.put("GE", true); // Georgia
            supportedCountries.put("DE", true); // Germany
            supportedCountries.put("GH", true); // Ghana
            supportedCountries.put("GI", true); // Gibraltar
            supportedCountries.put("GR", true); // Greece
            supportedCountries.put("GD", true); // Grenada
            supportedCountries.put("GU", true); // Guam
            supportedCountries.put("GT", true); // Guatemala
            supportedCountries.put("GN", true); // Guinea
            supportedCountries.put("GY", true); // Guyana
            supportedCountries.put("HT", true); // Haiti
            supportedCountries.put("HN", true); // Honduras
            supportedCountries.put("HK", true); // Hongkong
            supportedCountries.put("HU", true); // Hungary
            supportedCountries.put("IS", true); // Iceland
            supportedCountries.put("IN", true); // India
            supportedCountries.put("ID", true); // Indonesia
            supportedCountries.put("IR", true); // Iran
            supportedCountries.put("IQ", true); // Iraq
            supportedCountries.put("IE", true); // Ireland
            supportedCountries.put("IL", true); // Israel
            supportedCountries.put("IT", true); // Italy
            supportedCountries.put("JM", true); // Jamaica
            supportedCountries.put("JP", true); // Japan
            supportedCountries.put("JO", true); // Jordan
            supportedCountries.put("KH", true); // Kampuchea (Cambodia )
            supportedCountries.put("KZ", true); // Kazakstan
            supportedCountries.put("KE", true); // Kenya
            supportedCountries.put("KR", true); // Korea
            supportedCountries.put("KW", true); // Kuwait
            supportedCountries.put("KG", true); // Kyrgyzstan
            supportedCountries.put("LA", true); // Laos
            supportedCountries.put("LV", true); // Latvia
            supportedCountries.put("LB", true); // Lebanon
            supportedCountries.put("LS", true); // Lesotho
            supportedCountries.put("LR", true); // Liberia
            supportedCountries.put("LY", true); // Libya
            supportedCountries.put("LI", true); // Liechtenstein
            supportedCountries.put("LT", true); // Lithuania
            supportedCountries.put("LU", true); // Luxembourg
            supportedCountries.put("MO", true); // Macao
            supportedCountries.put("MG", true); // Madagascar
            supportedCountries.put("MW", true); // Malawi
            supportedCountries.put("MY", true); // Malaysia
            supportedCountries.put("MV", true); // Maldives
            supportedCountries.put("ML", true); // Mali
            supportedCountries.put("MT", true); // Malta
            supportedCountries.put("MU", true); // Mauritius
            supportedCountries.put("MX", true); // Mexico
            supportedCountries.put("MD", true); // Moldova, Republic of
            supportedCountries.put("MC", true); // Monaco
            supportedCountries.put("MN", true); // Mongolia
            supportedCountries.put("MS", true); // Montserrat Is
            supportedCountries.put("MA", true); // Morocco
            supportedCountries.put("MZ", true); // Mozambique
            supportedCountries.put("NA", true); // Namibia
            supportedCountries.put("NR", true); // Nauru
            supportedCountries.put("NP", true); // Nepal
            supportedCountries.put("NL", true); // Netherlands
            supportedCountries.put("NZ", true); // New Zealand
            supportedCountries.put("NI", true); // Nicaragua
            supportedCountries.put("NE", true); // Niger
            supportedCountries.put("NG", true); // Nigeria
            supportedCountries.put("KP", true); // North Korea
            supportedCountries.put("NO", true); // Norway
            supportedCountries.put("OM", true); // Oman
            supportedCountries.put("PK", true); // Pakistan
            supportedCountries.put("PA", true); // Panama
            supportedCountries.put("PG", true); // Papua New Cuinea
            supportedCountries.put("PY", true); // Paraguay
            supportedCountries.put("PE", true); // Peru
            supportedCountries.put("PH", true); // Philippines
            supportedCountries.put("PL", true); // Poland
            supportedCountries.put("PF", true); // French Polynesia
            supportedCountries.put("PT", true); // Portugal
            supportedCountries.put("PR", true); // Puerto Rico
            supportedCountries.put("QA", true); // Qatar
            supportedCountries.put("RO", true); // Romania
            supportedCountries.put("RU", true); // Russia
            supportedCountries.put("LC", true); // Saint Lucia
            supportedCountries.put("VC", true); // Saint Vincent
            supportedCountries.put("SM", true); // San Marino
            supportedCountries.put("ST", true); // Sao Tome and Principe
            supportedCountries.put("SA", true); // Saudi Arabia
            supportedCountries.put("SN", true); // Senegal
            supportedCountries.put("SC", true); // Seychelles
            supportedCountries.put("SL", true); // Sierra Leone
            supportedCountries.put("SG", true); // Singapore
            supportedCountries.put("SK", true); // Slovakia
            supportedCountries.put("SI", true); // Slovenia
            supportedCountries.put("SB", true); // Solomon Is
            supportedCountries.put("SO", true); // Somali
            supportedCountries.put("ZA", true); // South Africa
            supportedCountries.put("ES", true); // Spain
            supportedCountries.put("LK", true); // Sri Lanka
            // LC and VC are already present. Putting an existing key only replaces its value, so
            // the key set does not change.
            supportedCountries.put("LC", true); // St.Lucia
            supportedCountries.put("VC", true); // St.Vincent
            supportedCountries.put("SD", true); // Sudan
            supportedCountries.put("SR", true); // Suriname
            supportedCountries.put("SZ", true); // Swaziland
            supportedCountries.put("SE", true); // Sweden
            supportedCountries.put("CH", true); // Switzerland
            supportedCountries.put("SY", true); // Syria
            supportedCountries.put("TW", true); // Taiwan
            supportedCountries.put("TJ", true); // Tajikstan
            supportedCountries.put("TZ", true); // Tanzania
            supportedCountries.put("TH", true); // Thailand
            supportedCountries.put("TG", true); // Togo
            supportedCountries.put("TO", true); // Tonga
            supportedCountries.put("TT", true); // Trinidad and Tobago
            supportedCountries.put("TN", true); // Tunisia
            supportedCountries.put("TR", true); // Turkey
            supportedCountries.put("TM", true); // Turkmenistan
            supportedCountries.put("UG", true); // Uganda
            supportedCountries.put("UA", true); // Ukraine
            supportedCountries.put("AE", true); // United Arab Emirates
            supportedCountries.put("GB", true); // United Kiongdom
            supportedCountries.put("US", true); // United States of America
            supportedCountries.put("UY", true); // Uruguay
            supportedCountries.put("UZ", true); // Uzbekistan
            supportedCountries.put("VE", true); // Venezuela
            supportedCountries.put("VN", true); // Vietnam
            supportedCountries.put("YE", true); // Yemen
            supportedCountries.put("YU", true); // Yugoslavia
            // ZA is likewise already present, so this put changes nothing.
            supportedCountries.put("ZA", true); // South Africa
            supportedCountries.put("ZW", true); // Zimbabwe
            supportedCountries.put("ZR", true); // Zaire
            supportedCountries.put("ZM", true); // Zambia
        }

        // toUpperCase matches the uppercase keys, so "cn" is looked up as "CN".
        return supportedCountries.containsKey(code.toUpperCase(Locale.US));
    }

}
