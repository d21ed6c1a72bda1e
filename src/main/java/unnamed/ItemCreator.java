package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ItemCreator {
    @NonNull
    FlagProvider createItem(@NonNull Context context, @NonNull RefreshLayout imageData);
}
