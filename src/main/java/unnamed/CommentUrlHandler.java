package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieOrigin;
import cz.msebera.android.httpclient.cookie.SetCookie;
import cz.msebera.android.httpclient.cookie.SetCookie2;

public class CommentUrlHandler implements CookieValidator{

    /**
     * 只对 SetCookie2 写入属性值
     */
    @Override
    public void parse(SetCookie cookie, String value) throws MalformedCookieException {
        // Only SetCookie2 instances receive the value. Other cookie types are left unchanged and
        // raise no exception.
        if(cookie instanceof SetCookie2) {
            SetCookie2 setCookie = (SetCookie2) cookie;
            setCookie.setCommentURL(value);
        }
    }

    /**
     * 避免校验
     */
    @Override
    public void validateCookieWithOrigin(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {

    }

    /**
     * 避免校验
     */
    @Override
    public boolean matchCookie(Cookie cookie, CookieOrigin destinationHost) {
        // Always reports a match, whatever the destination host or cookie.
        return true;
    }

}
