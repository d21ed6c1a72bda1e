package unnamed;

import cz.msebera.android.httpclient.impl.EnglishReasonPhraseCatalog;

import java.util.Locale;

/**
 * Reason phrases of the HTTP status codes, taken from the English catalog whatever the locale.
 */
public class DefaultReasonPhrases implements ReasonPhraseCatalog {

    public static final DefaultReasonPhrases INSTANCE = new DefaultReasonPhrases();

    @Override
    public String getReason(int status, Locale l) {
        return EnglishReasonPhraseCatalog.INSTANCE.getReason(status, l);
    }
}
