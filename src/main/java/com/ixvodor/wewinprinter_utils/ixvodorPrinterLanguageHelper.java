/*
 * Loads the key-to-text table for the printer library's display language from a bundled .lng
 * resource. The language comes from showLanguageType: Default follows the system locale, and the
 * other listed values each pick a fixed file. The constructor loads the table once, and
 * setShowLanguageType reloads it into the same map, so callers holding the map from
 * getResourceString see the new entries.
 */
package com.ixvodor.wewinprinter_utils;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;

public class ixvodorPrinterLanguageHelper {
    public static volatile ixvodorPrinterLanguageHelper instance;

    public ixvodorPrinterOperateAPI.LanguageType showLanguageType;
    public HashMap<String, String> resourceString;

    /**
     * Loading runs here, so the first getInstance call already reads the resource.
     */
    public ixvodorPrinterLanguageHelper() {
        this.showLanguageType = ixvodorPrinterOperateAPI.LanguageType.Default;
        resourceString = new HashMap<>();
        loadLanguagePackage();
    }

    public static ixvodorPrinterLanguageHelper getInstance() {
        if (instance == null) {
            synchronized (ixvodorPrinterLanguageHelper.class) {
                if (instance == null) {
                    instance = new ixvodorPrinterLanguageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a region tag only for Chinese (cn, tw, hk) and Portuguese (br, pt); any other locale
     * gives its bare language code, so zh_SG gives "zh".
     */
    private String getLanguageEnv() {
        Locale l = Locale.getDefault();
        String strLanguageCode = l.getLanguage();
        // The country is lower-cased so that "CN" and "cn" compare the same.
        String strCountryCode = l.getCountry().toLowerCase(java.util.Locale.US);
        if ("zh".equals(strLanguageCode)) {
            if ("cn".equals(strCountryCode)) {
                strLanguageCode = "zh-CN";
            } else if ("tw".equals(strCountryCode)) {
                strLanguageCode = "zh-TW";
            } else if ("hk".equals(strCountryCode)) {
                strLanguageCode = "zh-HK";
            }
        } else if ("pt".equals(strLanguageCode)) {
            if ("br".equals(strCountryCode)) {
                strLanguageCode = "pt-BR";
            } else if ("pt".equals(strCountryCode)) {
                strLanguageCode = "pt-PT";
            }
        }
        return strLanguageCode;
    }

    private boolean isChineseLanguage() {
        String language = getLanguageEnv();
        if (language == null)
            return false;
        // Only these three tags count, so a "zh" locale with another region falls back to English
        // in loadLanguagePackage.
        if (language.trim().equals("zh-CN")
                || language.trim().equals("zh-TW")
                || language.trim().equals("zh-HK")) {
            return true;
        }
        return false;
    }

    private boolean isTraditionalChineseLanguage() {
        String language = getLanguageEnv();
        if (language == null)
            return false;
        if (language.trim().equals("zh-TW")
                || language.trim().equals("zh-HK")) {
            return true;
        }
        return false;
    }

    private void loadLanguagePackage() {
        // English is the fallback when the locale or the type matches nothing below.
        String lngFileName = "language_english.lng";
        if (getShowLanguageType() == ixvodorPrinterOperateAPI.LanguageType.Default) {
            if (isChineseLanguage()) {
                if (isTraditionalChineseLanguage()) {
                    lngFileName = "language_traditional_chinese.lng";
                } else {
                    lngFileName = "language_simplified_chinese.lng";
                }
            } else if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
                lngFileName = "language_japanese.lng";
            } else if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
                lngFileName = "language_korea.lng";
            }
        } else {
            // A type with no case here keeps the English file.
            switch (getShowLanguageType()) {
                case English:
                    lngFileName = "language_english.lng";
                    break;
                case Korea:
                    lngFileName = "language_korea.lng";
                    break;
                case Chinese_Simplified:
                    lngFileName = "language_simplified_chinese.lng";
                    break;
                case Chinese_Traditional:
                    lngFileName = "language_traditional_chinese.lng";
                    break;
                case Japanese:
                    lngFileName = "language_japanese.lng";
                    break;
            }
        }

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = getClass().getResourceAsStream("/com/ixvodor/wewinprinter_resource/" + lngFileName);
            // The absolute path is tried through the class first and then through its class
            // loader; if neither finds it, the method returns and the map keeps the entries of the
            // previous language.
            if (is == null) {
                is = getClass().getClassLoader().getResourceAsStream("/com/ixvodor/wewinprinter_resource/" + lngFileName);
                if (is == null) return;
            }

            // The file is read as UTF-8 whatever the platform charset is.
            isr = new InputStreamReader(is, "utf-8");
            br = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }

            // Splitting the rebuilt text gives one element per line, and split drops empty lines
            // at the end.
            String[] lines = sb.toString().split("\n");
            // The map is cleared only after the whole file has been read, so a read error leaves
            // the old entries in place.
            resourceString.clear();

            for(String item : lines){
                // Each entry is "key|value", and other lines are skipped. The split stops at the first
                // bar, so a value may contain '|'. A duplicate key keeps the later value.
                String[] parts = item.split("\\|", 2);
                if (parts.length < 2) continue;
                String key = parts[0];
                String value =  parts[1];
                resourceString.put(key, value);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Closing the BufferedReader also closes the reader and the stream under it.
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            try {
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the live map, not a copy; its contents change when the language is reloaded.
     */
    public HashMap<String, String> getResourceString() {
        return resourceString;
    }

    public ixvodorPrinterOperateAPI.LanguageType getShowLanguageType() {
        return showLanguageType;
    }

    public void setShowLanguageType(ixvodorPrinterOperateAPI.LanguageType showLanguageType) {
        // Setting a type reloads at once, replacing the shared map's entries when the new file is
        // found.
        this.showLanguageType = showLanguageType;
        loadLanguagePackage();
    }
}
