/*
 * Keeps PINs that are too easy to guess in a static set for exact-match checks; the private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** PINs too easy to guess to be chosen. */
public final class PinPolicy {
    public static final Set<String> commonPins = new HashSet<>(Arrays.asList(
            "0000", "1111", "2222", "3333", "4444", "5555", "6666", "7777", "8888", "9999",
            "1234", "4321", "1212", "1004", "2000", "6969", "1122", "2580", "0852", "1010"));

    private PinPolicy() {
    }
}
