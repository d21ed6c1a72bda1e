package unnamed;

import cz.msebera.android.httpclient.HttpMessage;
import cz.msebera.android.httpclient.StatusLine;

/**
 * A request message that can carry a body entity.
 */
public interface HttpRequestWithEntity extends HttpMessage {

    StatusLine getRequest();

    BodyEntity getEntity();
    void setEntity(BodyEntity entity);

}
