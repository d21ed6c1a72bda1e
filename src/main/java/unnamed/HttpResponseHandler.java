package unnamed;

import cz.msebera.android.httpclient.HttpException;

import java.io.IOException;

public interface HttpResponseHandler<T extends b90> {
  /**
   * Implementations may throw IOException or HttpException; callers must handle both.
   */
  void handle(T response) throws IOException, HttpException;
}
