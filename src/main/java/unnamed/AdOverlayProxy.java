/*
 * Turns each AdOverlay call into a binder transaction. It takes a parcel from BinderProxy that
 * already holds the interface token, writes the arguments and sends them under a fixed code from 1
 * to 13. The receiving side must use the same codes and read the arguments in the same order. Only
 * onSaveState and isTransitioning read values back from the reply.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/** The calling side of AdOverlay: each callback is sent under the code AdOverlayStub reads. */
public final class AdOverlayProxy extends BinderProxy implements AdOverlay {

    public AdOverlayProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    private void call(int code, Parcel data) throws RemoteException {
        // These calls return no value, so the reply is recycled at once; transactAndRead has
        // already rethrown any exception the remote side reported.
        transactAndRead(code, data).recycle();
    }

    private Parcel typed(Bundle bundle) {
        Parcel data = obtainParcel();
        ParcelHelper.writeTyped(data, bundle);
        return data;
    }

    @Override public void onCreate(Bundle savedState) throws RemoteException { call(1, typed(savedState)); }
    @Override public void onShow() throws RemoteException { call(2, obtainParcel()); }
    @Override public void onStart() throws RemoteException { call(3, obtainParcel()); }
    @Override public void onResume() throws RemoteException { call(4, obtainParcel()); }
    @Override public void onPause() throws RemoteException { call(5, obtainParcel()); }

    /** The remote side fills the bundle; its reply replaces outState's contents. */
    @Override
    public void onSaveState(Bundle outState) throws RemoteException {
        Parcel reply = transactAndRead(6, typed(outState));
        // A leading 0 means the remote sent no bundle, and outState then keeps what it held.
        if (reply.readInt() != 0) {
            outState.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override public void onDismiss() throws RemoteException { call(7, obtainParcel()); }
    @Override public void onDestroy() throws RemoteException { call(8, obtainParcel()); }
    @Override public void onStop() throws RemoteException { call(9, obtainParcel()); }
    @Override public void onRestart() throws RemoteException { call(10, obtainParcel()); }

    @Override
    public boolean isTransitioning() throws RemoteException {
        Parcel reply = transactAndRead(11, obtainParcel());
        // Any nonzero int reads as true.
        boolean transitioning = reply.readInt() != 0;
        reply.recycle();
        return transitioning;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) throws RemoteException {
        Parcel data = obtainParcel();
        // The arguments go in this order: request code, then result code, then the typed intent,
        // and the receiving side must read them in that order.
        data.writeInt(requestCode);
        data.writeInt(resultCode);
        ParcelHelper.writeTyped(data, intent);
        call(12, data);
    }

    @Override
    public void setViewabilityCallback(IObjectWrapper callback) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, callback);
        call(13, data);
    }
}
