package unnamed;

import cz.msebera.android.httpclient.HttpMessage;
import cz.msebera.android.httpclient.StatusLine;

/**
 * A response message: its status line and the body entity it can carry.
 */
public interface HttpResponse extends HttpMessage {

    StatusLine getStatusLine();

    BodyEntity getEntity();
    void setEntity(BodyEntity entity);

}
