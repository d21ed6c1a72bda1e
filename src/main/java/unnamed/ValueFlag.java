/*
 * Holds a string value with an enable flag that starts false.
 */
package unnamed;

public class ValueFlag {

    public boolean enabled = false;

    public String value;

}
