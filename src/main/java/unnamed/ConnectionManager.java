package unnamed;

import android.content.Context;

public interface ConnectionManager {
    void launch(Context context);
}
