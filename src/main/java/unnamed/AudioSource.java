/*
 * Contract for an audio producer that reports its Format, takes a listener and returns byte
 * buffers.
 */
package unnamed;

public interface AudioSource {
    Format getFormat();

    void setListener(MediaRequestBuilder listener);

    byte[] readBuffer();
}
