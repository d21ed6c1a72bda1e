package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

public class CookieVersionHandler implements CookieValidator{

    /**
     * 只对 SetCookie 写入属性值
     */
    @Override
    public void validateCookie(Cookie cookie, String value) throws MalformedCookieException {
        // Only SetCookie instances receive the value. Other cookie types are left unchanged and
        // raise no exception.
        if(cookie instanceof SetCookie) {
            SetCookie setCookie = (SetCookie) cookie;
            setCookie.setAttributeValue(value);
        }
    }

    /**
     * 避免校验
     */
    @Override
    public void validateCookieWithOrigin(Cookie2 cookie, CookieOrigin origin) throws MalformedCookieException {

    }

    /**
     * 避免校验
     */
    @Override
    public boolean matchCookie(Cookie2 cookie, CookieOrigin destinationHost) {
        // Always reports a match, whatever the destination host or cookie.
        return true;
    }

}
