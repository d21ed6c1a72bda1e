/*
 * Declares an empty generic interface with one type parameter and no members, usable only as a
 * type tag.
 */
package unnamed;

public interface GenericMarker<T> {
}
