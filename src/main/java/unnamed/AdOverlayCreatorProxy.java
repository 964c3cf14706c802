/*
 * Binder proxy for the IAdOverlayCreator descriptor; its one call writes a wrapped object, sends
 * transaction code 1 and returns the binder read from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdOverlayCreatorProxy extends BinderProxy implements AdOverlayCreator {

    public AdOverlayCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
    }

    @Override
    public final IBinder createAdOverlay(IObjectWrapper objectWrapper) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeInterface(data, objectWrapper);
        Parcel reply = transactAndRead(1, data);
        IBinder strongBinder = reply.readStrongBinder();
        // The reply is recycled only after its binder has been read out.
        reply.recycle();
        return strongBinder;
    }

}
