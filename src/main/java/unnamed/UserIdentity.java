/*
 * Contract pairing a java.security Principal with a user name.
 */
package unnamed;

import java.security.Principal;

public interface UserIdentity {
    Principal getPrincipal();
    String getUserName();

}
