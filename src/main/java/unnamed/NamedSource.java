/*
 * A named metadata entry with no data or format: getData and getFormat return null, configure does
 * nothing, and toString gives the name.
 */
package unnamed;

public abstract class NamedSource implements Mp4Metadata {
  public final String name;

  public NamedSource(String name) {
    this.name = name;
  }

  @Override
  public final byte[] getData() {
    return null;
  }

  @Override
  public final Format getFormat() {
    return null;
  }

  @Override
  public void configure(MediaRequestBuilder mediaRequestBuilder) {
  }

  @Override
  public String toString() {
    return name;
  }
}
