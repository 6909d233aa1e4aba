package unnamed;

/** The encoder of last resort: every type without an encoder of its own fails here. */
public final class DefaultHandler implements BaseCallback {
    @Override
    public void convert(Object input, Object output) throws EncodingException {
        throw new EncodingException("Couldn't find encoder for type " + input.getClass().getCanonicalName());
    }
}
