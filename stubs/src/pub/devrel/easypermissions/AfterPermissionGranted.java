// Stands in for EasyPermissions (pub.devrel.easypermissions.AfterPermissionGranted): marks the
// method that asks for the permissions of a request code. The app's one marked method takes
// arguments, which no re-run after the grant could supply, so this stand-in runs no marked method.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
