/*
 * Declares NTLM message generation: a Type 1 message from domain and workstation, and a Type 3
 * message that answers a challenge with credentials.
 */
package unnamed;

import cz.msebera.android.httpclient.impl.auth.NTLMEngineException;

public interface NtlmEngine {
    String generateType1Message(String domain, String workstation) throws NTLMEngineException;

    String generateType3Message(String username, String password, String domain, String workstation, String challenge) throws NTLMEngineException;
}
