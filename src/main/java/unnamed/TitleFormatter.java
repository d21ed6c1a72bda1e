package unnamed;

import java.util.Locale;

public interface TitleFormatter {
    /**
     * Builds a title string for the given mode and locale.
     */
    String format(int mode, Locale l);
}
