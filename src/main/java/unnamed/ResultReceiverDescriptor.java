/*
 * Binder descriptor constant; replacing each '$' with '.' yields
 * android.support.v4.os.IResultReceiver.
 */
package unnamed;

import android.os.IInterface;

public interface ResultReceiverDescriptor extends IInterface {

    final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

}
