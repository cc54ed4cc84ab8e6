// Stand-in for the emulator library's host code page (not available); written from its callers in this project.
package com.ibm.eNetwork.HOD.common;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A host code page, and the code page (number and message key) that suits the default locale
 * for a session type ("1" 3270, "2" 5250, anything else VT).
 */
public class CodePage {

    /** Code pages with double-byte characters. */
    private static final List<String> DBCS = Arrays.asList("930", "933", "935", "937", "939", "1364", "1371", "1388", "1390", "1399");

    /** Country, 3270/5250 key and page, VT key and page; the first row is the fallback. */
    private static final String[][] BY_COUNTRY = {
        {"US", "KEY_US", "037", "KEY_US", "1100"},
        {"CA", "KEY_CANADA", "037", "KEY_FRENCH/CANADIAN", "1020"},
        {"GB", "KEY_UNITED_KINGDOM", "285", "KEY_BRITISH", "1101"},
        {"DE", "KEY_GERMANY", "273", "KEY_GERMAN", "1011"},
        {"AT", "KEY_AUSTRIA", "273", "KEY_GERMAN", "1011"},
        {"FR", "KEY_FRANCE", "297", "KEY_FRENCH", "1104"},
        {"IT", "KEY_ITALY", "280", "KEY_ITALIAN", "1012"},
        {"ES", "KEY_SPAIN", "284", "KEY_SPANISH", "1023"},
        {"NL", "KEY_NETHERLANDS", "037", "KEY_DUTCH", "1102"},
        {"FI", "KEY_FINLAND", "278", "KEY_FINNISH", "1103"},
        {"SE", "KEY_SWEDEN", "278", "KEY_SWEDISH", "1106"},
        {"DK", "KEY_DENMARK", "277", "KEY_NORWEGIAN/DANISH", "1105"},
        {"NO", "KEY_NORWAY", "277", "KEY_NORWEGIAN/DANISH", "1105"},
        {"CH", "KEY_MULTILINGUAL", "500", "KEY_SWISS", "1021"},
        {"TH", "KEY_THAI", "838", "KEY_THAI", "874"},
    };

    private final String number;

    public CodePage(String number) {
        this.number = number;
    }

    /** True for a double-byte code page. */
    public boolean IsDBCSsession() {
        return DBCS.contains(number);
    }

    public static String getLocaleBasedCodePage(String sessionType) {
        return entry(sessionType)[isVT(sessionType) ? 4 : 2];
    }

    public static String getLocaleBasedCodePageKey(String sessionType) {
        return entry(sessionType)[isVT(sessionType) ? 3 : 1];
    }

    private static boolean isVT(String sessionType) {
        return !"1".equals(sessionType) && !"2".equals(sessionType);
    }

    private static String[] entry(String sessionType) {
        String country = Locale.getDefault().getCountry();
        for (String[] row : BY_COUNTRY) {
            if (row[0].equals(country)) {
                return row;
            }
        }
        return BY_COUNTRY[0];
    }
}
