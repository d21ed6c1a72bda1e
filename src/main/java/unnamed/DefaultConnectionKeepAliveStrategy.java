/*
 * Scans the elements of every Keep-Alive header in order and returns the first timeout that
 * parses. A value that is not a number is skipped and the scan goes on, so a later valid timeout
 * can still win.
 */
package unnamed;

import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.HeaderElementIterator;
import cz.msebera.android.httpclient.message.BasicHeaderElementIterator;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

/**
 * 根据响应中{@code Keep-Alive}标头的{@code timeout}参数返回连接保持时长（毫秒），
 * 没有可用的参数时返回-1。
 */
public class DefaultConnectionKeepAliveStrategy implements ConnectionKeepAliveStrategy {

    static {
        new DefaultConnectionKeepAliveStrategy();
    }

    @Override
    public long getKeepAliveDuration(final HttpResponse response, final HttpContext context) {
        Args.notNull(response, "HTTP response");
        final HeaderElementIterator it = new BasicHeaderElementIterator(response.headerIterator("Keep-Alive"));
        while (it.hasNext()) {
            final HeaderElement he = it.nextElement();
            final String param = he.getName();
            final String value = he.getValue();
            // The parameter name is matched case-insensitively, and an element with no value is
            // passed over.
            if (value != null && param.equalsIgnoreCase("timeout")) {
                try {
                    // Seconds become milliseconds: timeout=5 returns 5000.
                    return Long.parseLong(value) * 1000;
                } catch(final NumberFormatException ignore) {
                }
            }
        }
        return -1;
    }

}
