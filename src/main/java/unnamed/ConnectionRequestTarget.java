package unnamed;

import java.io.IOException;

@Deprecated
public interface ConnectionRequestTarget {
   void setConnectionRequest(ConnectionRequest request) throws IOException;

   void setReleaseTrigger(ConnectionReleaseTrigger releaseTrigger) throws IOException;
}
