/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding and carries the ciphertext as uppercase
 * hex. encryptHex and decryptHex supply the class's fixed key and turn any exception into an empty
 * string. The keyed methods chain UTF-8 text, cipher bytes and hex, with bytesToHex and hexToBytes
 * as inverses.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {

    // 密钥
    private static final String mTag = "REPLACE_ME_KEY16";

    /**
     * 将16进制字符串解密为明文字符串
     * @param text 16进制字符串
     * @return 明文字符串
     */
    public static String decryptHex(String text) {
        try {
            // Null or empty input yields null, not an empty string, because decryptWithKey returns
            // before any decryption.
            return decryptWithKey(text, mTag);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将明文字符串加密为16进制字符串
     * @param text 明文字符串
     * @return 16进制字符串
     */
    public static String encryptHex(String text) {
        try {
            return encryptWithKey(text, mTag);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 明文加密为密文字节
     * @param text 明文
     * @param key 密钥
     * @return 密文字节
     * @throws Exception
     */
    public static byte[] encryptBytes(String text, String key) throws Exception {
        // In this method the key's default-charset bytes become the raw AES key, so they must
        // number 16, 24 or 32, or cipher init throws and the hex wrappers return an empty string.
        KeyGenerator kgen = KeyGenerator.getInstance("Aes");
        kgen.init(128);
        // 根据确定的字节创建秘钥
        SecretKey skey = new SecretKeySpec(key.getBytes(), "Aes");// 转换为AES专用密钥
        // 根据指定的AES算法 生成密码器
        Cipher cipher = Cipher.getInstance("Aes/ECB/PKCS5Padding");
        // 初始化密码器，为加密模式和秘钥
        cipher.init(Cipher.ENCRYPT_MODE, skey);
        // 加密
        byte[] byteEncode = text.getBytes("utf-8");

        // Padding rounds the output up to the next 16-byte block and always adds at least one
        // byte: 5 plaintext bytes give 16, and 16 give 32.
        return  cipher.doFinal(byteEncode);

    }

    /**
     * 密文解密为明文字符串
     * @param buff  密文字节
     * @param key 密码
     * @return 明文字符串
     * @throws Exception
     */
    public static String decryptBytes(byte[] buff, String key) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("Aes");
        kgen.init(128);
        // 根据确定的字节创建秘钥
        SecretKey skey = new SecretKeySpec(key.getBytes(), "Aes");// 转换为AES专用密钥
        // 根据指定的AES算法 生成密码器
        Cipher cipher = Cipher.getInstance("Aes/ECB/PKCS5Padding");
        // 初始化密码器，为解密模式和秘钥
        cipher.init(Cipher.DECRYPT_MODE, skey);
        // 解密
        byte[] result = cipher.doFinal(buff);
        // Decodes with the platform default charset, which matches the UTF-8 used in encryptBytes
        // on Android, whose default is UTF-8.
        return new String(result);
    }

    /**
     * 加密，以16进制形式输出结果
     *
     * @param text 明文
     * @param key 密码
     * @return 16进制数据
     * @throws Exception
     */
    public static String encryptWithKey(String text, String key)
            throws Exception {
        byte[] bytes = encryptBytes(text, key);
        return bytesToHex(bytes);
    }

    /**
     * 16进制字符串转字节数组
     * @param text 16进制字符串
     * @return 字节数组，空字符串时为null
     */
    public static byte[] hexToBytes(String text) {
        byte[] bytes;

        if (text.length() < 1)
            return null;
        else
            bytes = new byte[text.length() / 2];


        for (int i = 0; i < text.length() / 2; i++) {

            // Each pair is the high digit times 16 plus the low digit, in either letter case: "7F"
            // gives 7*16+15 = 127, and "FF" gives 255, stored as -1 by the cast. A trailing odd
            // digit is dropped, and a non-hex digit throws NumberFormatException.
            bytes[i] = (byte) (Integer.parseInt(text.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(text.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return bytes;
    }

    public static String decryptWithKey(String text, String key) throws Exception{
        if(TextUtils.isEmpty(text)) return null;

        byte[] data = hexToBytes(text);

        return decryptBytes(data, key);
    }

    public static String bytesToHex(byte[] buff) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < buff.length; i++) {
            // Masking with 0xff makes -1 read as 255, giving "ff". Single digits are padded, so 10
            // becomes "0A" and each byte takes exactly two characters.
            String nunber = Integer.toHexString(buff[i] & 0xff);
            if (nunber.length() == 1)
                nunber = "0" + nunber;
            buf.append(nunber.toUpperCase());
        }
        return buf.toString();
    }
}
