package unnamed;

/** Character classes of media type (Content-Type) texts. */
public final class ContentTypeFormat {
    private ContentTypeFormat() {}

    /** The chars of an RFC 2045 token: printable ASCII other than space and the tspecials. */
    public static final CharFormatter TOKEN_MATCHER = new CharFormatter() {
        @Override
        public boolean matches(char c) {
            return c > ' ' && c < 127 && "()<>@,;:\\\"/[]?=".indexOf(c) < 0;
        }
    };
}
