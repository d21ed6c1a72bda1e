/*
 * Declares an empty, deprecated marker interface with no members.
 */
package unnamed;

@SuppressWarnings("deprecation")
@Deprecated
public interface LegacyConnectionMarker {

}
