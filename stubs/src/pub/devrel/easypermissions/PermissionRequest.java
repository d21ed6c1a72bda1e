// Stands in for EasyPermissions (pub.devrel.easypermissions.PermissionRequest): what to ask for,
// with the rationale and the theme of its dialog. See EasyPermissions for why it is a stand-in.
package pub.devrel.easypermissions;

import android.app.Activity;

public final class PermissionRequest {

    final Activity activity;
    final int requestCode;
    final String[] perms;
    final String rationale;
    final int theme;

    private PermissionRequest(Builder builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
        perms = builder.perms;
        rationale = builder.rationale;
        theme = builder.theme;
    }

    public static final class Builder {
        private final Activity activity;
        private final int requestCode;
        private final String[] perms;
        private String rationale;
        private int theme;

        public Builder(Activity activity, int requestCode, String... perms) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        /**
         * The library fills in a default rationale at build() when none was set; this stub keeps
         * null.
         */
        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
