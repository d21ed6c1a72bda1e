package unnamed;

@Deprecated
public final class ConnectionConfigFactory {

    public static ConnectionConfig fromParams(final ParamStore params) {
        final ConnectionConfig.ConnectionConfigBuilder builder = ConnectionConfig.newBuilder();
        // -1 is used when a key is absent, and it is passed unchanged to the builder.
        builder.setMaxHeaderCount(params.getInt(
                "http.connection.max-header-count", -1));
        builder.setMaxLineLength(params.getInt(
                "http.connection.max-line-length", -1));
        return builder.build();
    }

}
