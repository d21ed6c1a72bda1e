// Stands in for the Dothantech label-printer SDK (com.dothantech.printer.IDzPrinter), a device SDK
// that no registry serves: the printer-wide setting the app makes.
package com.dothantech.printer;

public interface IDzPrinter {

    final class Factory {

        /**
         * Whether LPAPI closes the printer after each committed label; off unless turned on.
         */
        public static boolean autoDisconnect;

        public static void enableAutoDisconnect(boolean enable) {
            autoDisconnect = enable;
        }
    }
}
