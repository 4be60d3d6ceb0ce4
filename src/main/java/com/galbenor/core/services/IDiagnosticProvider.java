/*
 * Defines a Binder IPC contract for reading diagnostic packets and history pages and for sending
 * an event, with both ends of the marshalling. A service subclasses Stub and implements the seven
 * methods, while clients call Stub.asInterface on a binder and get either the local object or a
 * Proxy. Each Proxy call writes the interface token and its arguments into a Parcel, makes a
 * blocking transact with a transaction code, and unpacks the reply. Stub.onTransact checks the
 * token, reads the arguments in the same order, calls the implementation, and writes a
 * no-exception marker before the result. Both sides must keep identical codes and field order.
 */
package com.galbenor.core.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDiagnosticProvider extends IInterface {
    /**
     * Server side: a service extends this class, and onTransact turns incoming parcels into calls
     * on its methods.
     */
    abstract class Stub extends Binder implements IDiagnosticProvider {
        /**
         * Every Proxy call writes this token first and enforceInterface checks it, rejecting a
         * call that carries a different string.
         */
        private static final String DESCRIPTOR = "com.galbenor.core.services.IDiagnosticProvider";
        /**
         * These codes are shared by Proxy and onTransact; changing one side alone would route
         * calls to the wrong method.
         */
        static final int TRANSACTION_getLastDescPacket = 3;
        static final int TRANSACTION_getLastMultiStatus = 2;
        static final int TRANSACTION_getLastStatusPacket = 4;
        static final int TRANSACTION_getLog = 1;
        static final int TRANSACTION_getPage = 6;
        static final int TRANSACTION_getPages = 5;
        static final int TRANSACTION_send = 7;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it directly within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDiagnosticProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface query = binder.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the implementation itself and skip parceling, and other
            // callers get a Proxy around the remote binder. A null binder yields null.
            return (query == null || !(query instanceof IDiagnosticProvider)) ? new Proxy(binder) : (IDiagnosticProvider) query;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // getLog is handled outside the switch because it is the only call that carries an
            // array in both directions.
            if (code != TRANSACTION_getLog) {
                DiagnosticPacket _result;
                switch (code) {
                    case TRANSACTION_getLastMultiStatus /*2*/:
                        data.enforceInterface(DESCRIPTOR);
                        _result = getLastMultiStatus();
                        reply.writeNoException();
                        // A nullable result is sent as a flag int: 1 followed by the packet, or 0
                        // alone. The Proxy reads the flag before it decides to unparcel.
                        if (_result != null) {
                            reply.writeInt(1);
                            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                            // packet as a return value.
                            _result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getLastDescPacket /*3*/:
                        data.enforceInterface(DESCRIPTOR);
                        _result = getLastDescPacket();
                        reply.writeNoException();
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getLastStatusPacket /*4*/:
                        data.enforceInterface(DESCRIPTOR);
                        _result = getLastStatusPacket();
                        reply.writeNoException();
                        if (_result != null) {
                            reply.writeInt(1);
                            _result.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getPages /*5*/:
                        data.enforceInterface(DESCRIPTOR);
                        int[] _result2 = getPages();
                        reply.writeNoException();
                        reply.writeIntArray(_result2);
                        return true;
                    case TRANSACTION_getPage /*6*/:
                        data.enforceInterface(DESCRIPTOR);
                        DiagnosticPacket[] _result3 = getPage(data.readInt());
                        reply.writeNoException();
                        // writeTypedArray writes a length first, so a null array arrives at
                        // createTypedArray as null.
                        reply.writeTypedArray(_result3, 1);
                        return true;
                    case TRANSACTION_send /*7*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Only an int crosses, and send returns nothing, so the reply carries just
                        // the no-exception marker.
                        send(data.readInt());
                        reply.writeNoException();
                        return true;
                    // Answers with the descriptor alone, without checking a token or writing a
                    // no-exception marker.
                    case 1598968902:
                        reply.writeString(DESCRIPTOR);
                        return true;
                    default:
                        // Unrecognised codes fall through to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                DiagnosticPacket[] _arg0;
                data.enforceInterface(DESCRIPTOR);
                // Only the caller's array length crosses, not its contents. A negative length
                // stands for null; otherwise the implementation gets a new array of nulls to fill.
                int _arg0_length = data.readInt();
                if (_arg0_length < 0) {
                    _arg0 = null;
                } else {
                    _arg0 = new DiagnosticPacket[_arg0_length];
                }
                long _arg1 = data.readLong();
                // The int result is written before the filled array, and Proxy.getLog reads them
                // in that same order.
                int _result4 = getLog(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result4);
                reply.writeTypedArray(_arg0, 1);
                return true;
            }
        }

        /**
         * Client side: each method marshals its arguments and blocks in transact until the service
         * replies. readException then rethrows any remote exception before any result is read.
         */
        private static class Proxy implements IDiagnosticProvider {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public int getLog(DiagnosticPacket[] packets, long timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (packets == null) {
                        // -1 tells onTransact to pass a null array; otherwise only the length is
                        // sent.
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(packets.length);
                    }
                    _data.writeLong(timeout);
                    this.mRemote.transact(Stub.TRANSACTION_getLog, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Copies the returned packets into the caller's array, so results come back
                    // through the argument as well as through the int.
                    _reply.readTypedArray(packets, DiagnosticPacket.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public DiagnosticPacket getLastMultiStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DiagnosticPacket _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getLastMultiStatus, _data, _reply, 0);
                    _reply.readException();
                    // Matches the 1/0 flag written by onTransact; 0 means the service returned
                    // null.
                    if (_reply.readInt() != 0) {
                        _result = DiagnosticPacket.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public DiagnosticPacket getLastDescPacket() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DiagnosticPacket _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getLastDescPacket, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = DiagnosticPacket.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public DiagnosticPacket getLastStatusPacket() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DiagnosticPacket _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getLastStatusPacket, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = DiagnosticPacket.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int[] getPages() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getPages, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the service wrote a null array.
                    int[] _result = _reply.createIntArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public DiagnosticPacket[] getPage(int pageNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The page number is the only argument; onTransact reads it back with readInt.
                    _data.writeInt(pageNumber);
                    this.mRemote.transact(Stub.TRANSACTION_getPage, _data, _reply, 0);
                    _reply.readException();
                    DiagnosticPacket[] _result = _reply.createTypedArray(DiagnosticPacket.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void send(int eventType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(eventType);
                    // Flags 0 makes this a blocking two-way call, so send waits for the service
                    // even though it returns nothing.
                    this.mRemote.transact(Stub.TRANSACTION_send, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * packets works as an in-out buffer: its length tells the service how many slots there are,
     * and the filled array is copied back to the caller.
     */
    int getLog(DiagnosticPacket[] packets, long timeout) throws RemoteException;

    DiagnosticPacket getLastMultiStatus() throws RemoteException;

    DiagnosticPacket getLastDescPacket() throws RemoteException;

    DiagnosticPacket getLastStatusPacket() throws RemoteException;

    int[] getPages() throws RemoteException;

    DiagnosticPacket[] getPage(int pageNumber) throws RemoteException;

    void send(int eventType) throws RemoteException;
}
