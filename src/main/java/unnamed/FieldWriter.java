/*
 * Callback that writes a tag and then a field to the FieldSink it receives, using one code for
 * both along with the two stored FieldInfo values. kind chooses the code.
 */
package unnamed;

public final class FieldWriter implements Callback {
    public final int kind;
    public final FieldInfo first;
    public final FieldInfo second;

    public FieldWriter(int kind, FieldInfo info, FieldInfo info2) {
        this.kind = kind;
        this.first = info;
        this.second = info2;
    }

    @Override
    public final void invoke(Object obj) {
        // kind 0 writes code 4, kind 1 writes code 0, and kind 2 or any other value writes code 1.
        // The argument must be a FieldSink or the cast throws.
        switch (this.kind) {
            case 0:
                FieldSink factory = (FieldSink) obj;
                factory.writeTag(4);
                factory.writeField(4, this.first, this.second);
                break;
            case 1:
                FieldSink factory2 = (FieldSink) obj;
                factory2.writeTag(0);
                factory2.writeField(0, this.first, this.second);
                break;
            default:
                FieldSink factory3 = (FieldSink) obj;
                factory3.writeTag(1);
                factory3.writeField(1, this.first, this.second);
                break;
        }
    }
}
