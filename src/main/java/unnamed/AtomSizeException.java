/*
 * Carries the details of an atom whose size is smaller than its header needs. The three-argument
 * constructor sets type 0, so toString prints the atom type name, size and minimum header size.
 * The no-argument constructor sets type 1, so toString falls back to Object's toString.
 */
package unnamed;

public final class AtomSizeException implements Describable {
    public final int type;
    public int atomType;
    public long atomSize;
    public int minHeaderSize;

    public AtomSizeException(int atomType, long atomSize, int minHeaderSize) {
        this.type = 0;
        this.atomType = atomType;
        this.atomSize = atomSize;
        this.minHeaderSize = minHeaderSize;
    }

    public AtomSizeException() {
        this.type = 1;
    }

    @Override
    public String toString() {
        switch(this.type) {
            case 0: {
                return "AtomSizeTooSmall{type=" + MediaUtil.getAtomTypeString(this.atomType) + ", size=" + this.atomSize + ", minHeaderSize=" + this.minHeaderSize + "}";
            }
            default: {
                return super.toString();
            }
        }
    }
}
