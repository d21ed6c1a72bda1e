package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Builds a non-null view group item for the given image data.
 */
public interface ConnectionFactory {
    @NonNull
    ViewGroupItem create(@NonNull Context context, @NonNull RefreshLayout imageData);
}
