/*
 * Marker interface over IInterface that adds no methods of its own.
 */
package app.ipc;

import android.os.IInterface;

public interface BinderInterface extends IInterface {

}
