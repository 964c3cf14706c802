/*
 * Binder interface for an ad overlay's lifecycle. It mirrors an Activity's callbacks from create
 * to destroy and adds state saving, activity results and a viewability callback. Every call may
 * cross a process boundary through AdOverlayProxy and so declares RemoteException.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/** The ad overlay's callbacks (AdOverlayStub's codes 1 to 13). */
public interface AdOverlay extends IInterface {
    void onCreate(Bundle savedState) throws RemoteException;

    void onShow() throws RemoteException;

    void onStart() throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    /**
     * The implementation fills outState; through the proxy, the remote reply is read back into it.
     */
    void onSaveState(Bundle outState) throws RemoteException;

    void onDismiss() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onStop() throws RemoteException;

    void onRestart() throws RemoteException;

    boolean isTransitioning() throws RemoteException;

    void onActivityResult(int requestCode, int resultCode, Intent data) throws RemoteException;

    void setViewabilityCallback(IObjectWrapper callback) throws RemoteException;
}
