/*
 * Carries two ints captured at construction; when invoked, it casts the object to SizeListener and
 * passes them to onSizeChanged.
 */
package unnamed;

public final class IntPairConsumer implements Callback {

  public final int first;
  public final int second;

  public IntPairConsumer(int first, int second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final void invoke(Object object) {
    int second = this.second;
    ((SizeListener) object).onSizeChanged(this.first, second);
  }
}
