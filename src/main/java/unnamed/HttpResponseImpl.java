package unnamed;

import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.message.BasicStatusLine;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.message.AbstractHttpMessage;
import cz.msebera.android.httpclient.util.Args;

import java.util.Locale;

/**
 * Basic implementation of an HTTP response.
 *
 *
 */
public class HttpResponseImpl extends AbstractHttpMessage implements HttpResponse {

    /**
     * The constructor always sets this. getRequest rebuilds it from the separate fields only when
     * it is null.
     */
    public StatusLine statusLine;

    public ProtocolVersion protocolVersion;
    public int statusCode;
    public String reasonPhrase;

    public BodyEntity entity;
    public final ReasonPhraseCatalog reasonCatalog;
    public Locale locale;

    /**
     * Creates a response from elements of a status line.
     *
     * @param statusline      the status line
     * @param catalog         the reason phrase catalog, or {@code null} to disable
     *                        automatic reason phrase lookup
     * @param locale          the locale for looking up reason phrases, or {@code null} for the
     *                        system locale
     */
    public HttpResponseImpl(final StatusLine statusline,
                            final ReasonPhraseCatalog catalog,
                            final Locale locale) {
        super();
        // A null status line is rejected; every other constructor argument may be null.
        Args.notNull(statusline, "Status line");
        this.statusLine = statusline;
        // The version, code and reason are copied out of the status line and kept alongside it.
        this.protocolVersion = statusline.getProtocolVersion();
        this.statusCode = statusline.getStatusCode();
        this.reasonPhrase = statusline.getReasonPhrase();
        this.reasonCatalog = catalog;
        this.locale = locale;
    }
    /**
     * Returns the status line of this response.
     */
    @Override
    public StatusLine getStatusLine() {
        // Built once and cached. A missing version falls back to HttpVersion.HTTP_1_1, and a missing
        // reason is looked up in the catalog. Once cached, later changes to the public fields are
        // not reflected here.
        if (this.statusLine == null) {
            final ProtocolVersion ver = this.protocolVersion != null ? this.protocolVersion : HttpVersion.HTTP_1_1;
            final int code = this.statusCode;
            final String reason = this.reasonPhrase != null ? this.reasonPhrase : getReason(code);
            this.statusLine = new BasicStatusLine(ver, code, reason);
        }
        return this.statusLine;
    }

    /**
     * Returns the actual entity of this message.
     */
    @Override
    public BodyEntity getEntity() {
        return this.entity;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return this.protocolVersion;
    }

    @Override
    public void setEntity(final BodyEntity entity) {
        this.entity = entity;
    }

    /**
     * A null catalog gives a null reason. A null locale uses Locale.getDefault().
     */
    public String getReason(final int code) {
        return this.reasonCatalog != null ? this.reasonCatalog.getReason(code, this.locale != null ? this.locale : Locale.getDefault()) : null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Goes through getRequest, so printing the response can build and cache the status line.
        sb.append(getStatusLine());
        sb.append(' ');
        sb.append(this.headergroup);
        // The entity is appended only when one is set.
        if (this.entity != null) {
            sb.append(' ');
            sb.append(this.entity);
        }
        return sb.toString();
    }

}
