package unnamed;

import java.util.Locale;

public interface ReasonPhraseCatalog {
    /**
     * Gives the reason phrase for the given status code and locale.
     */
    String getReason(int status, Locale l);
}
