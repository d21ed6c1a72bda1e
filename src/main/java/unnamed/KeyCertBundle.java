package unnamed;

import cz.msebera.android.httpclient.util.Args;

import java.security.cert.X509Certificate;
import java.util.Arrays;

public final class KeyCertBundle {

    /**
     * 私钥类型
     */

    public final String keyType;

    /**
     * 证书链，可能是一个单一的 {@code X509Certificate} 或多个。
     */

    public final X509Certificate[] certificates;

    /**
     * keyType is passed to Args.notNull. certificates is not checked and is stored as passed,
     * so a null array prints as "null" in toString.
     */
    public KeyCertBundle(final String keyType, final X509Certificate[] certificates) {
        super();
        Args.notNull(keyType, "Private key type");
        this.keyType = keyType;
        this.certificates = certificates;
    }

    @Override
    public String toString() {
        return keyType + ":" + Arrays.toString(certificates);
    }

}
