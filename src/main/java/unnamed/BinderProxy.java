/*
 * Base for binder proxies. Subclasses get a token-stamped parcel from obtainParcel, fill it and
 * hand it to transactAndRead. That method always recycles the data parcel and leaves the reply for
 * the caller to read and recycle.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The calling side of a binder interface: sends calls to a binder under its descriptor. */
public class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new parcel for a call's arguments, starting with the interface token. */
    protected Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call, recycles data and returns the reply past its exception header. */
    protected Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException rethrows an exception written by the remote side, before any result
            // value is read.
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }
}
