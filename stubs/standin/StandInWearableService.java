package standin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;

/**
 * A stand-in for the wearable service. The real one lives in the app that holds the watches, a
 * host that is not rebuilt here. This Binder reads each transaction as
 * IWearableInterface.Stub.Proxy writes it, keeps the state that a test sets and reads, and answers
 * through the callback binders with transact, as a remote service would.
 */
public class StandInWearableService extends Binder {
    private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.IWearableInterface";

    public int version = 1;

    /**
     * The listener that the client registered on connect.
     */
    public IBinder connectedListener;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 1:
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            case 14:
                connectedListener = data.readStrongBinder();
                call(connectedListener, "com.xiaomi.xms.wearable.IServiceConnectedListener", 1, args -> { });
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    /**
     * Calls a method of a callback binder, one way, with the arguments that args writes.
     */
    private static void call(IBinder callback, String descriptor, int code, Consumer<Parcel> args)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(descriptor);
            args.accept(parcel);
            callback.transact(code, parcel, null, FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
