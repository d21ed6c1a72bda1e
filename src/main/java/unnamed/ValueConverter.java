package unnamed;

@Deprecated
public interface ValueConverter {
    AuthSchemeHandler convert(ParamStore paramStore);
}
