/*
 * Receives Binder transactions for an ad overlay and turns each transaction code into a call on an
 * abstract AdOverlay method that a subclass implements. asInterface is the entry point for callers
 * holding an IBinder. It returns the in-process AdOverlay when queryLocalInterface finds one under
 * the descriptor, and otherwise wraps the binder in an AdOverlayProxy. Only codes 6 and 11 put
 * data in the reply.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class AdOverlayStub extends BinderStub implements AdOverlay {
    public AdOverlayStub() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    public static AdOverlay asInterface (IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
        return queryLocalInterface instanceof AdOverlay ? (AdOverlay) queryLocalInterface : new AdOverlayProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 13 are the contract with the calling side, so renumbering a case sends a
        // peer's call to a different method.
        switch (code) {
            case 1:
                onCreate(ParcelHelper.readTyped(data, Bundle.CREATOR));
                break;
            case 2:
                onShow();
                break;
            case 3:
                onStart();
                break;
            case 4:
                onResume();
                break;
            case 5:
                onPause();
                break;
            case 6:
                // The same Bundle that onSaveState receives is written back into the reply. Saved
                // state therefore reaches the caller only if the implementation fills this object
                // in place.
                Bundle bundle = ParcelHelper.readTyped(data, Bundle.CREATOR);
                onSaveState(bundle);
                reply.writeNoException();
                ParcelHelper.writeTyped(reply, bundle);
                return true;
            case 7:
                onDismiss();
                break;
            case 8:
                onDestroy();
                break;
            case 9:
                onStop();
                break;
            case 10:
                onRestart();
                break;
            case 11:
                boolean isTransitioning = isTransitioning();
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, isTransitioning);
                return true;
            case 12:
                // The reads follow the caller's write order: two ints first, then the Intent.
                onActivityResult(data.readInt(), data.readInt(), ParcelHelper.readTyped(data, Intent.CREATOR));
                break;
            case 13:
                setViewabilityCallback(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            default:
                // An unknown code returns false and writes nothing to reply.
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
