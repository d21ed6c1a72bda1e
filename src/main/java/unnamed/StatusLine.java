/*
 * Read access to a response status line: protocol version, numeric status code and reason phrase.
 */
package unnamed;

import cz.msebera.android.httpclient.ProtocolVersion;

public interface StatusLine {
   ProtocolVersion getProtocolVersion();

   int getStatusCode();

   String getReasonPhrase();
}
