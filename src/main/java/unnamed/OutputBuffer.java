package unnamed;

/** The codec's output buffers, given back by index once shown or dropped. */
public interface OutputBuffer {
    void releaseBuffer(int index);
}
