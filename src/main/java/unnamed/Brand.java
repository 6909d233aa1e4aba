/*
 * A fixed set of numbered values, BRAND_1 to BRAND_29 holding 1 to 29, plus a lazily created
 * instance holding 0. The constructor is public and equals isn't overridden, so a new Brand(3) is
 * a distinct object from BRAND_3. Comparisons have to go through value or the shared constants.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class Brand implements ProtoEnumValue {
    public static Brand instance;
    public static final Brand BRAND_1 = new Brand(1);
    public static final Brand BRAND_2 = new Brand(2);
    public static final Brand BRAND_3 = new Brand(3);
    public static final Brand BRAND_4 = new Brand(4);
    public static final Brand BRAND_5 = new Brand(5);
    public static final Brand BRAND_6 = new Brand(6);
    public static final Brand BRAND_7 = new Brand(7);
    public static final Brand BRAND_8 = new Brand(8);
    public static final Brand BRAND_9 = new Brand(9);
    public static final Brand BRAND_10 = new Brand(10);
    public static final Brand BRAND_11 = new Brand(11);
    public static final Brand BRAND_12 = new Brand(12);
    public static final Brand BRAND_13 = new Brand(13);
    public static final Brand BRAND_14 = new Brand(14);
    public static final Brand BRAND_15 = new Brand(15);
    public static final Brand BRAND_16 = new Brand(16);
    public static final Brand BRAND_17 = new Brand(17);
    public static final Brand BRAND_18 = new Brand(18);
    public static final Brand BRAND_19 = new Brand(19);
    public static final Brand BRAND_20 = new Brand(20);
    public static final Brand BRAND_21 = new Brand(21);
    public static final Brand BRAND_22 = new Brand(22);
    public static final Brand BRAND_23 = new Brand(23);
    public static final Brand BRAND_24 = new Brand(24);
    public static final Brand BRAND_25 = new Brand(25);
    public static final Brand BRAND_26 = new Brand(26);
    public static final Brand BRAND_27 = new Brand(27);
    public static final Brand BRAND_28 = new Brand(28);
    public static final Brand BRAND_29 = new Brand(29);
    public final int value;

    public Brand(int value) {
        this.value = value;
    }

    /**
     * Synchronized, so only the first call creates instance; later calls find it non-null and do
     * nothing.
     */
    public static synchronized void initialize() {
        if (instance == null) {
            instance = new Brand(0);
            new ConcurrentHashMap<>();
        }
    }

    @Override
    public String toString() {
        // Only value 2 has a name. Every other value, the constants included, prints in Object's
        // default class-and-hash form.
        switch (value) {
            case 2: return "NoDeclaredBrand";
            default: return super.toString();
        }
    }
}
