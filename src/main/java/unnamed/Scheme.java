package unnamed;

import cz.msebera.android.httpclient.conn.scheme.LayeredSchemeSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.SchemeSocketFactory;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.LangUtils;

import java.util.Locale;

/**
 * An immutable class representing information about a protocol scheme:
 * its name, its default port and the socket factory used for it.
 *
 */
@Deprecated
public final class Scheme {

    /**
     * The name of this scheme, in lowercase.<br/>
     * Example: <i>http</i>
     */
    public final String name;

    /**
     * The socket factory for this scheme.
     */
    public final SchemeSocketFactory socketFactory;

    /**
     * The default port for this scheme.
     */
    public final int port;

    /**
     * Indicates whether this scheme allows for layered connections.<br/>
     */
    public final boolean layered;

    /**
     * A string representation, created in {@link #toString toString}.
     */
    public String cachedString;

    /**
     * Creates a new scheme.
     *
     * @param name          the name of the scheme.<br/>
     *                      The name will be converted to lowercase.
     * @param port          the default port for this scheme
     * @param factory       the factory for creating sockets for communication
     *                      with this scheme
     */
    public Scheme(final String name, final int port,
                  final SchemeSocketFactory factory) {
        Args.notNull(name, "Scheme name");
        // The port must be between 1 and 65535 (0xffff).
        Args.check(port > 0 && port <= 0xffff, "Port is invalid");
        Args.notNull(factory, "Socket factory");

        // Lowercasing with Locale.ENGLISH keeps the name independent of the device locale, for
        // example the Turkish dotless i.
        this.name = name.toLowerCase(Locale.ENGLISH);
        this.port = port;
        // This type is checked first, so a factory that is also a LayeredSchemeSocketFactory is stored
        // as it is, not wrapped.
        if (factory instanceof SchemeLayeredSocketFactory) {
            this.layered = true;
            this.socketFactory = factory;

        } else if (factory instanceof LayeredSchemeSocketFactory) {
            this.layered = true;
            // The stored factory is an adapter, so getSocketFactory does not return the object
            // that was passed in.
            this.socketFactory = new LayeredSocketFactoryAdapter(
                    (LayeredSchemeSocketFactory) factory);

        } else {
            this.layered = false;
            this.socketFactory = factory;
        }
    }


    /**
     * Obtains the default port.
     *
     * @return the default port for this scheme
     */
    public final int getPort() {
        return port;
    }

    /**
     * Obtains the scheme name.
     *
     * @return the name of this scheme, in lowercase
     */
    public final String getName() {
        return name;
    }


    /**
     * Obtains the socket factory.
     *
     * @return the factory for creating sockets for communication
     */
    public final SchemeSocketFactory getSocketFactory() {
        return socketFactory;
    }


    /**
     * Indicates whether this scheme allows for layered connections.
     *
     * @return  <code>true</code> if layered connections are possible,
     *          <code>false</code> otherwise
     */
    public final boolean isLayered() {
        return layered;
    }


    /**
     * Resolves the correct port for this scheme. Returns the given port if it
     * is positive and returns the default port otherwise.
     *
     * @param port the port to be resolved
     * @return the given port or the defaultPort
     */
    public final int resolvePort(final int port) {
        // Zero or negative ports, such as -1 for unspecified, resolve to the default. With a
        // default of 443, resolvePort(-1) gives 443 and resolvePort(8443) gives 8443.
        return port <= 0 ? this.port : port;
    }


    /**
     * Return a string representation of this scheme.
     *
     * @return      a string representation, for debugging
     */
    @Override
    public final String toString() {
        if (cachedString == null) {
            // Built once on first use, for example "http:80". Concurrent first calls only build
            // equal strings.
            cachedString = this.name + ':' + Integer.toString(port);
        }
        return cachedString;
    }


    /**
     * Compares this scheme with an object.
     * The result is <code>true</code> if and only if the argument is
     * a <code>Scheme</code> object that has the same
     * name, port number and layering as this one.
     *
     * @param obj           the object to compare with
     *
     * @return  <code>true</code> if the objects are equal,
     *          <code>false</code> otherwise
     */
    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        // The socket factory is not compared, so schemes that differ only in their factory are
        // equal.
        if (obj instanceof Scheme) {
            final Scheme that = (Scheme) obj;
            return this.name.equals(that.name)
                    && this.port == that.port
                    && this.layered == that.layered;

        } else {
            return false;
        }
    }


    /**
     * Obtains a hash code for this scheme.
     *
     * @return      the hash code
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, keeping hashCode consistent with equality.
        int hash = 17;
        hash = LangUtils.hashCode(hash, this.port);
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.layered);
        return hash;
    }

    /**
     * Creates a new scheme from a {@link ConnectionSocketFactory}, wrapping it
     * in an adapter.
     *
     * @param name the scheme name, for example "http"
     * @param factory the socket factory for this scheme
     * @param port the default port for this scheme
     *
     * @deprecated use {@link #Scheme(String,int,SchemeSocketFactory)}
     */
    @Deprecated
    public Scheme(final String name, final ConnectionSocketFactory factory,
                  final int port) {
        Args.notNull(name, "Scheme name");
        Args.notNull(factory, "Socket factory");
        Args.check(port > 0 && port <= 0xffff, "Port is invalid");

        this.name = name.toLowerCase(Locale.ENGLISH);
        // In this constructor the factory is always wrapped. Only LayeredSocketFactory counts as
        // layered.
        if (factory instanceof LayeredSocketFactory) {
            this.socketFactory = new SocketFactoryWrapper((LayeredSocketFactory) factory);
            this.layered = true;
        } else {
            this.socketFactory = new LegacySocketFactoryAdapter(factory);
            this.layered = false;
        }
        this.port = port;
    }

} // class Scheme
