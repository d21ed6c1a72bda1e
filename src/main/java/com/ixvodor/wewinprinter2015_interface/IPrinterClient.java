/*
 * Defines a single Binder call that delivers a string to a client. Stub is extended on the
 * receiving side and unpacks transactions in onTransact. Proxy wraps a remote IBinder and packs
 * the same call, and asInterface chooses between the two. Both sides rely on the shared DESCRIPTOR
 * and transaction code.
 */
package com.ixvodor.wewinprinter2015_interface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 串口打印服务回调给客户端的消息接口
 */
public interface IPrinterClient extends IInterface {

    public static abstract class Stub extends Binder implements IPrinterClient {

        public static final String DESCRIPTOR = "com.ixvodor.wewinprinter2015_interface.IPrinterClient";

        public static final int TRANSACTION_callIxvodorPrinterClient = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object when caller
            // and Stub share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPrinterClient) {
                return (IPrinterClient) iin;
            }
            // Across processes, the caller gets a Proxy that marshals each call instead.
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
                    // Answers the framework's descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callIxvodorPrinterClient: {
                    // Rejects a parcel whose interface token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.callIxvodorPrinterClient(data.readString());
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IPrinterClient {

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
            public void callIxvodorPrinterClient(String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Writes the token first and then the string, the same order onTransact reads
                    // them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_callIxvodorPrinterClient, _data, _reply, 0);
                    // Rethrows an exception the remote side reported through the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void callIxvodorPrinterClient(String str) throws RemoteException;
}
