/*
 * Deprecated interface that receives a connection request and a release trigger; either setter may
 * throw IOException.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.ConnectionReleaseTrigger;

import java.io.IOException;

@Deprecated
public interface ConnectionRequestTarget {
   void setConnectionRequest(ConnectionRequest request) throws IOException;

   void setReleaseTrigger(ConnectionReleaseTrigger releaseTrigger) throws IOException;
}
