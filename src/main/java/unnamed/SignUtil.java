/*
 * Produces signatures by MD5-hashing a string into 32 lowercase hex characters and appending a
 * random 6-character key. invokeSignMethod applies the named method by reflection to input that is
 * already hashed. With "cell32" the result is the MD5 of the hex MD5 followed by the key, 32 + 6 =
 * 38 characters.
 */
package unnamed;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtil {

    public final String generateRandomKey(int length) throws Exception {
        if(length < 1)
            throw new Exception("密钥长度不能小于 1");
        StringBuilder keyChars = new StringBuilder("0123456789abcdefghijklmnopqrstuvwxyz");
        String key = "";
        int size = keyChars.length();
        for (int i=0;i<length;i++)
        {
            // Math.random()*size lies in [0, 36), so the cast picks one of the 36 characters, and
            // the % size leaves that index unchanged.
            key+= keyChars.charAt((int)(Math.random()*size)%size);
        }
        return key;
    }

    public String cell32(String key)
    {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(key.getBytes());
            byte message[] = md5.digest();
            StringBuffer sb = new StringBuffer("");
            for(int i=0;i<message.length;i++)
            {
                int b =message[i];
                // Java bytes are signed, so adding 256 maps -1 to 255, which prints as "ff".
                // Values below 16 get a leading zero, so 5 becomes "05".
                if(b<0)
                {
                    b+=256;
                }
                if(b<16)
                {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned only when the MD5 algorithm is unavailable.
        return null;

    }

    public String signWithCell32(String sign)  throws Exception {
        return invokeSignMethod("cell32", sign);
    }

    // 按名称反射调用签名方法，并在结果后追加 6 位随机串
    public final String invokeSignMethod(String name, String sign)  throws Exception {
        String key = generateRandomKey(6);
        String signed = "";
        Method method;
        Class c = SignUtil.class;
        // getMethod finds only public methods declared with a single String parameter, which
        // cell32 is.
        method = c.getMethod(name, Class.forName("java.lang.String"));
        signed = ((String) method.invoke(this, cell32(sign)));
        return signed + key;
    }


}
