/*
 * Hostname verifier that runs AbstractVerifier's host check with the strict flag set to true and
 * reports itself as STRICT.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.ssl.AbstractVerifier;

import javax.net.ssl.SSLException;

/**
 * 以严格模式校验主机名
 */
public class StrictHostnameVerifier extends AbstractVerifier {

    @Override
    public final void verify(final String host, final String[] cns,
            final String[] subjectAlts) throws SSLException {
        verify(host, cns, subjectAlts, true);
    }

    @Override
    public final String toString() { return "STRICT"; }

}
