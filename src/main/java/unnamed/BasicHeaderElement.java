/*
 * Immutable HTTP header element that holds a required name, an optional value and an array of
 * name/value parameters. Parameters can be read by index or looked up by name, ignoring case.
 * equals, hashCode and toString all combine name, value and parameters, so two elements built from
 * the same inputs compare equal.
 */
package unnamed;

import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.LangUtils;

public class BasicHeaderElement implements HeaderElement, Cloneable {

    public final NameValuePair[] parameters;
    public final String value;
    public final String name;

    public BasicHeaderElement(final String name, final String value, final NameValuePair[] parameters) {
        super();
        Args.notNull(name, "Name");
        this.name = name;
        this.value = value;
        // A null parameter array is replaced by an empty one, so the other methods can read
        // parameters without null checks.
        if (parameters != null) {
            this.parameters = parameters;
        } else {
            this.parameters = new NameValuePair[] {};
        }
    }

    public BasicHeaderElement(final String name, final String value) {
        this(name, value, null);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public NameValuePair[] getParameters() {
        // Returns a copy of the array, so callers cannot reorder or replace the stored parameters,
        // although the pair objects themselves are shared.
        return this.parameters.clone();
    }

    @Override
    public int getParameterCount() {
        return this.parameters.length;
    }

    @Override
    public NameValuePair getParameter(final int index) {
        // An index outside 0 to getParameterCount()-1 throws ArrayIndexOutOfBoundsException.
        return this.parameters[index];
    }

    @Override
    public NameValuePair getParameterByName(final String name) {
        Args.notNull(name, "Name");
        NameValuePair found = null;
        final NameValuePair[] params = this.parameters;
        final int length = params.length;

        // Returns the first parameter whose name matches ignoring case, so a lookup of "charset"
        // finds a parameter named "Charset"; returns null when none matches.
        for(int i = 0; i < length; ++i) {
            final NameValuePair current = params[i];
            if(current.getName().equalsIgnoreCase(name)) {
                found = current;
                break;
            }
        }

        return found;
    }

    @Override
    public boolean equals(final Object object) {
        if(this == object) {
            return true;
        } else if(object instanceof BasicHeaderElement) {
            BasicHeaderElement that = (BasicHeaderElement)object;
            // The name is compared case-sensitively here, unlike the parameter lookup; the value
            // may be null, and the parameters are compared element by element in order.
            return this.name.equals(that.name) && LangUtils.equals(this.value, that.value) && LangUtils.equals(this.parameters, that.parameters);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash combines name, value and then each parameter in array order, matching the
        // fields that equals compares.
        int hash = 17;
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);
        final NameValuePair[] params = this.parameters;
        final int length = params.length;

        for(int i = 0; i < length; ++i) {
            final NameValuePair parameter = params[i];
            hash = LangUtils.hashCode(hash, parameter);
        }

        return hash;
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append(this.name);
        if(this.value != null) {
            buffer.append("=");
            buffer.append(this.value);
        }

        // Each parameter is appended after "; ", so a name with a null value and one parameter
        // gives the name, then "; ", then the parameter's own string form.
        for(int i = 0; i < this.parameters.length; ++i) {
            buffer.append("; ");
            buffer.append(this.parameters[i]);
        }

        return buffer.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same parameter array.
        return super.clone();
    }
}
