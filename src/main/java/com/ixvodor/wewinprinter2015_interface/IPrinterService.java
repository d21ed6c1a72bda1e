/*
 * Declares a Binder interface of five calls: exchange a byte array, read a printer name, read an
 * int status, register a client callback, and report a battery level with a charging flag. On the
 * service side, Stub.onTransact unpacks each call by its transaction code; on the caller side,
 * Proxy packs the matching arguments. asInterface hands out the local object or a Proxy. Every
 * Proxy call waits for the reply, rethrows any remote exception, then reads the result.
 */
package com.ixvodor.wewinprinter2015_interface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 串口打印服务接口：收发打印机报文，查询设备状态，注册客户端回调
 */
public interface IPrinterService extends IInterface {

    public static abstract class Stub extends Binder implements IPrinterService {

        public static final String DESCRIPTOR = "com.ixvodor.wewinprinter2015_interface.IPrinterService";

        /**
         * The codes 1 to 5 are the wire contract. Stub and Proxy must agree on every value, so
         * renumbering breaks callers built against the old numbers.
         */
        public static final int TRANSACTION_callIxvodorPrinterService = 1;
        public static final int TRANSACTION_getPrinterName = 2;
        public static final int TRANSACTION_queryWorkingDev = 3;
        public static final int TRANSACTION_register = 4;
        public static final int TRANSACTION_setBatteryLevel = 5;

        public Stub() {
            // Lets queryLocalInterface find this object for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPrinterService) {
                return (IPrinterService) iin;
            }
            // A remote binder is wrapped so that calls on it become transactions.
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
                    // Answers the framework's request for the interface descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callIxvodorPrinterService: {
                    // Every case checks the interface token before reading arguments, rejecting
                    // parcels built for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    // A null array written by the caller arrives as null.
                    byte[] _result = this.callIxvodorPrinterService(data.createByteArray());
                    reply.writeNoException();
                    // The result follows the no-exception marker, matching the Proxy's
                    // readException and then createByteArray.
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getPrinterName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPrinterName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_queryWorkingDev: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.queryWorkingDev();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is turned into a client object; a null binder gives a null
                    // client, which is passed on as is.
                    this.register(IPrinterClient.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBatteryLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy writes them: level first, then the
                    // charging flag.
                    int level = data.readInt();
                    int isCharging = data.readInt();
                    this.setBatteryLevel(level, isCharging);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unrecognized codes are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IPrinterService {

            public IBinder mRemote;

            /**
             * Keeps the remote binder that every call is sent through.
             */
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
            public byte[] callIxvodorPrinterService(byte[] bytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(bytes);
                    // Flags 0 make the call wait for the service's reply.
                    mRemote.transact(Stub.TRANSACTION_callIxvodorPrinterService, _data, _reply, 0);
                    // Throws here if the service reported an exception, before any result is read.
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    // Parcels are recycled in finally, so they go back even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getPrinterName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPrinterName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int queryWorkingDev() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_queryWorkingDev, _data, _reply, 0);
                    _reply.readException();
                    // The int result uses the same reply order: the exception marker, then the
                    // value.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void register(IPrinterClient client) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null client is sent as a null binder.
                    _data.writeStrongBinder(client != null ? client.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBatteryLevel(int level, int isCharging) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    // Written after level, the order onTransact reads them.
                    _data.writeInt(isCharging);
                    mRemote.transact(Stub.TRANSACTION_setBatteryLevel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * The work is done by a Stub subclass on the service side; remote callers reach it through
     * Proxy as transaction 1.
     */
    public byte[] callIxvodorPrinterService(byte[] bytes) throws RemoteException;

    public String getPrinterName() throws RemoteException;

    public int queryWorkingDev() throws RemoteException;

    /**
     * From another process, the service receives a Proxy over the client's binder.
     */
    public void register(IPrinterClient client) throws RemoteException;

    public void setBatteryLevel(int level, int isCharging) throws RemoteException;
}
