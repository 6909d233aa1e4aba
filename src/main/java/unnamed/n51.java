package unnamed;

/**
 * The player's timeline under its short names: h() the window count, m() fills a window, f()
 * fills a period, p() whether it is empty; a is the empty timeline.
 */
public abstract class n51 {
    public static final n51 a = new n51() {
        @Override
        public int h() {
            return 0;
        }

        @Override
        public m51 m(int index, m51 window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public l51 f(int index, l51 period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }
    };

    public abstract int h();

    public abstract m51 m(int index, m51 window, long defaultPositionProjectionUs);

    public abstract l51 f(int index, l51 period, boolean setIds);

    public final boolean p() {
        return h() == 0;
    }
}
