package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** J03: the login payload travels AES-encrypted as hex, and the reply is decrypted the same way. */
public class AesCipherUtilTest {

    @Test
    public void loginPayloadSurvivesTheRoundTrip() {
        String json = "{\"username\":\"张三\",\"password\":\"abc123\"}";
        String hex = AesCipherUtil.encryptHex(json);
        assertNotEquals(json, hex);
        assertEquals(json, AesCipherUtil.decryptHex(hex));
    }
}
