/*
 * Builds MessageConstraints from legacy HttpParams by reading the maximum header count and the
 * maximum line length.
 */
package unnamed;

import cz.msebera.android.httpclient.config.MessageConstraints;
import cz.msebera.android.httpclient.params.HttpParams;

@Deprecated
public final class HttpParamConfig {

    public static MessageConstraints getMessageConstraints(final HttpParams params) {
        final MessageConstraints.Builder builder = MessageConstraints.custom();
        // When a parameter is missing, -1 is used and handed to the builder unchanged. The
        // line-length limit below works the same way.
        builder.setMaxHeaderCount(params.getIntParameter(
                "http.connection.max-header-count", -1));
        builder.setMaxLineLength(params.getIntParameter(
                "http.connection.max-line-length", -1));
        return builder.build();
    }

}
