/*
 * Callback interface with one method that hands a selected Date to its implementer.
 */
package unnamed;

import java.util.Date;

public interface DateListener {
    void onDateSelected(Date date);
}
