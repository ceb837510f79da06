/*
 * Passes binder, descriptor and flag straight to BaseProxy and exposes the result as a
 * BinderInterface.
 */
package app.ipc;

import android.os.IBinder;

import app.binder.BaseProxy;

public final class BinderProxy extends BaseProxy implements BinderInterface {

  public BinderProxy(IBinder binder, String descriptor, byte flag) {
    super(binder, descriptor, flag);
  }
}
