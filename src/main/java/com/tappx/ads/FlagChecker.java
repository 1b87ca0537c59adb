/*
 * Builds strings from a decoded base and a key, and reads an on or off flag from the bundle parsed
 * from such a string.
 */
package com.tappx.ads;

import com.tappx.ads.Helpers.CommonUtils;

public class FlagChecker {

    public String resolveUrl(String configKey) {
        return buildUrl(configKey);
    }

    public boolean isEnabled(String htmlKey) {
        // Reads the value under RESULT_KEY, treating null as empty and trimming it, so only
        // exactly "1" enables the flag: " 1 " gives true, while "true" or "01" gives false.
        String htmlContent = orDefault(Bundle2.parse(buildUrl(htmlKey)).getCharSequence(FlagChecker.RESULT_KEY), "").trim();
        if (htmlContent.equals("1")) {
            Logger.log("ti->ok", new Object[0]);
            return true;
        } else {
            Logger.log("ti->ko", new Object[0]);
            return false;
        }
    }

    private String buildUrl(String key) {
        StringBuilder result = new StringBuilder();
        return CommonUtils.appendTwoStrings(result, getBaseUrl(), key);
    }

    private String getBaseUrl() {
        return StringDecoder.decode("wB98799JR2eOU8JQBj+AirJiMR1odQqWWeVt5DvdwLDbO/6GMnE3dISVriMmbsHg");
    }

    private String orDefault(CharSequence value, String defaultValue) {
        return value != null ? value.toString() : defaultValue;
    }

    private static final String RESULT_KEY = "HTML";

}
