/*
 * Checks the binder glue for the overlay interface. AdOverlayStub.asInterface gives back the stub
 * itself for a local binder and an AdOverlayProxy for a remote one. The proxy packs each call into
 * a transaction, and the stub unpacks it into the matching callback. The creator proxy returns an
 * overlay binder that the proxy can drive. remote() wraps a binder so that it has no local
 * interface, which forces every call through Parcel marshalling.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.StandInOverlayCreator;

@RunWith(RobolectricTestRunner.class)
public class AdOverlayTest {
    /**
     * Appends a numbered tag for each callback, so a single string shows both that every call
     * arrived and the order in which they arrived.
     */
    static final class Recorder extends AdOverlayStub {
        final StringBuilder log = new StringBuilder();

        public void onCreate(Bundle b) { log.append("1:").append(b.getString("k")); }
        public void onShow() { log.append(",2"); }
        public void onStart() { log.append(",3"); }
        public void onResume() { log.append(",4"); }
        public void onPause() { log.append(",5"); }
        /**
         * Writes back into the bundle it received, so the caller can check that the proxy copies
         * the reply into the caller's own bundle.
         */
        public void onSaveState(Bundle b) { log.append(",6:").append(b.getString("k")); b.putString("k", "saved"); }
        public void onDismiss() { log.append(",7"); }
        public void onDestroy() { log.append(",8"); }
        public void onStop() { log.append(",9"); }
        public void onRestart() { log.append(",10"); }
        public boolean isTransitioning() { log.append(",11"); return true; }
        /**
         * req and res are appended back to back, so 7 and 3 are logged as 73.
         */
        public void onActivityResult(int req, int res, Intent i) { log.append(",12:" + req + res + i.getAction()); }
        public void setViewabilityCallback(IObjectWrapper w) { log.append(",13:").append((Object) ObjectWrapper.unwrap(w)); }
    }

    /** A binder of another process: no local interface, calls go through transact. */
    static IBinder remote(IBinder target) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Returning null makes asInterface build a proxy instead of handing back the stub
                // directly.
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passing the same data and reply Parcels on means the stub writes its answer
                // straight into the proxy's reply.
                return target.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void everyCodeReachesItsCallbackThroughTheProxy() throws Exception {
        Recorder stub = new Recorder();
        // A binder whose local interface is the stub comes back unwrapped, and null maps to null.
        assertSame(stub, AdOverlayStub.asInterface(stub));
        assertNull(AdOverlayStub.asInterface(null));
        AdOverlay overlay = AdOverlayStub.asInterface(remote(stub));
        assertTrue(overlay instanceof AdOverlayProxy);

        Bundle state = new Bundle();
        state.putString("k", "in");
        overlay.onCreate(state);
        overlay.onShow();
        overlay.onStart();
        overlay.onResume();
        overlay.onPause();
        overlay.onSaveState(state);
        // "saved" comes from Recorder.onSaveState, which shows that the reply bundle is read back
        // into state.
        assertEquals("saved", state.getString("k"));
        overlay.onDismiss();
        overlay.onDestroy();
        overlay.onStop();
        overlay.onRestart();
        assertTrue(overlay.isTransitioning());
        overlay.onActivityResult(7, 3, new Intent("act"));
        overlay.setViewabilityCallback(ObjectWrapper.wrap("cb"));
        // The 6:in entry shows that onSaveState received the bundle as it was sent, before its own
        // write changed it.
        assertEquals("1:in,2,3,4,5,6:in,7,8,9,10,11,12:73act,13:cb", stub.log.toString());
    }

    @Test
    public void unknownCodeIsRefusedAndSystemCodesAnswerAsBinder() throws Exception {
        Recorder stub = new Recorder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
        // Code 14 is unknown to the stub, so it refuses it and writes nothing into the reply.
        assertFalse(stub.transact(14, data, reply, 0));
        assertEquals(0, reply.dataSize());
        // INTERFACE_TRANSACTION is answered by Binder itself with the interface descriptor, and no
        // callback runs.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        assertEquals("com.google.android.gms.ads.internal.overlay.client.IAdOverlay", reply.readString());
        assertEquals("", stub.log.toString());
    }

    @Test
    public void creatorGivesAnOverlayThatTheProxyDrives() throws Exception {
        // The creator returns an overlay binder that lives in this process. The test can therefore
        // cast it to read lastCall, while the proxy still reaches it through remote.
        IBinder binder = new AdOverlayCreatorProxy(remote(new StandInOverlayCreator()))
                .createAdOverlay(ObjectWrapper.wrap("context"));
        AdOverlay overlay = new AdOverlayProxy(remote(binder));
        overlay.onResume();
        assertFalse(overlay.isTransitioning());
        assertEquals("onResume", ((StandInOverlayCreator.Overlay) binder).lastCall);
        overlay.onDestroy();
        assertEquals("onDestroy", ((StandInOverlayCreator.Overlay) binder).lastCall);
    }
}
