/*
 * Declares a three-step authentication contract. One method decides whether a response asks for
 * authentication, the next pulls that response's challenge headers into a map, and the last turns
 * that map into an AuthSchemeHandler.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.AuthenticationException;
import cz.msebera.android.httpclient.auth.MalformedChallengeException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.Map;

@Deprecated
public interface AuthHandler {

    boolean isAuthenticationRequested(HttpResponse response, HttpContext context);

    Map<String, Header> getChallenges(
            HttpResponse response,
            HttpContext context) throws MalformedChallengeException;

    /**
     * Receives the map built by getChallenges together with the same response and context.
     */
    AuthSchemeHandler authenticate(
            Map<String, Header> challenges,
            HttpResponse response,
            HttpContext context) throws AuthenticationException;

}
