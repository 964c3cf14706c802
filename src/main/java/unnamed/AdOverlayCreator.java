/*
 * The caller turns the returned binder into an AdOverlay, either the local object or a proxy to a
 * remote one.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/** Makes ad overlays: gives the binder of a new overlay (see AdOverlayStub.asInterface). */
public interface AdOverlayCreator extends IInterface {
    IBinder createAdOverlay(IObjectWrapper objectWrapper) throws RemoteException;
}
