/*
 * Defines a Binder IPC contract with a single call, callMethodInService, which returns a String
 * from the service side. A caller passes the IBinder it received to Stub.asInterface. In the same
 * process it gets the local Stub subclass directly; otherwise it gets a Proxy that sends each call
 * as a Parcel tagged with DESCRIPTOR and transaction code 1. On the service side, Stub.onTransact
 * checks that tag, runs the concrete implementation and writes the result back in the order the
 * Proxy reads it.
 */
package Jack.IxvodorPrinterHelper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IService extends IInterface {

    public static abstract class Stub extends Binder implements IService {

        public static final String DESCRIPTOR = "Jack.IxvodorPrinterHelper.IService";

        public static final int TRANSACTION_callMethodInService = 1;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface find
            // this object when client and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IService))) {
                return ((IService) iin);
            }
            // Reached when the binder has no local IService behind it; each such call wraps the
            // binder in a new Proxy.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callMethodInService: {
                    // Rejects a parcel whose interface token is not DESCRIPTOR, matching the
                    // writeInterfaceToken step in Proxy.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.callMethodInService();
                    // The no-exception header must come before the string because Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IService {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String callMethodInService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, so _reply is filled by the time transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_callMethodInService, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Parcels taken from obtain are recycled in finally, so they go back to the
                    // pool even when readException rethrows a failure from the service.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public java.lang.String callMethodInService() throws RemoteException;
}
