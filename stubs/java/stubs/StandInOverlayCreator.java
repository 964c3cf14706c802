package stubs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import com.google.android.gms.dynamic.IObjectWrapper;
import unnamed.AdOverlayStub;
import unnamed.BinderStub;

/**
 * Stand-in for the ad service's overlay creator, which is not part of this project. It answers
 * code 1 (createAdOverlay) with the binder of a new plain Overlay that shows nothing and only keeps
 * the name of the last lifecycle call it got.
 */
public final class StandInOverlayCreator extends BinderStub {
    public StandInOverlayCreator() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        reply.writeNoException();
        reply.writeStrongBinder(new Overlay());
        return true;
    }

    /** A plain overlay: no ad, no view; lastCall is the last lifecycle callback's name. */
    public static final class Overlay extends AdOverlayStub {
        public String lastCall;

        @Override public void onCreate(Bundle savedState) { lastCall = "onCreate"; }
        @Override public void onShow() { lastCall = "onShow"; }
        @Override public void onStart() { lastCall = "onStart"; }
        @Override public void onResume() { lastCall = "onResume"; }
        @Override public void onPause() { lastCall = "onPause"; }
        @Override public void onSaveState(Bundle outState) { lastCall = "onSaveState"; }
        @Override public void onDismiss() { lastCall = "onDismiss"; }
        @Override public void onDestroy() { lastCall = "onDestroy"; }
        @Override public void onStop() { lastCall = "onStop"; }
        @Override public void onRestart() { lastCall = "onRestart"; }
        @Override public boolean isTransitioning() { return false; }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        @Override public void setViewabilityCallback(IObjectWrapper callback) { }
    }
}
