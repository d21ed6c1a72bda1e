/*
 * Declares one operation that merges two strings into a single result.
 */
package unnamed;

public interface PairStringCombiner {
    String combine(String firstString,String secondString);
}
