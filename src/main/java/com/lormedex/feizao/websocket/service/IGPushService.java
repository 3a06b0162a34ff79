/*
 * Binder interface the push service exposes so a client can connect, reconnect and disconnect the
 * push socket, send a message on it, and register an IGPushCallback for incoming frames. Proxy
 * marshals each call into a Parcel under a transaction code. Stub.onTransact decodes the call by
 * that code and runs the matching method of the implementation, such as GPushService's binder.
 * Codes are consecutive from FIRST_CALL_TRANSACTION in method order. Proxy.call must write each
 * code's argument exactly as onTransact reads it.
 */
package com.lormedex.feizao.websocket.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The push service's interface (what the AIDL IGPushService would generate).
 */
public interface IGPushService extends IInterface {

    void connect(String url) throws RemoteException;

    void reconnect(String url) throws RemoteException;

    void disconnect() throws RemoteException;

    void sendMessage(String msg) throws RemoteException;

    void registerCallback(IGPushCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IGPushService {
        private static final String DESCRIPTOR = "com.lormedex.feizao.websocket.service.IGPushService";
        /**
         * Both sides use these constants, so each code must stay unique; a duplicate would route
         * one call into another method's case.
         */
        static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_reconnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGPushService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process yields the Stub itself, so calls run directly; a
            // remote one is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGPushService) {
                return (IGPushService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_connect:
                    data.enforceInterface(DESCRIPTOR);
                    connect(data.readString());
                    break;
                case TRANSACTION_reconnect:
                    data.enforceInterface(DESCRIPTOR);
                    reconnect(data.readString());
                    break;
                case TRANSACTION_disconnect:
                    data.enforceInterface(DESCRIPTOR);
                    disconnect();
                    break;
                case TRANSACTION_sendMessage:
                    data.enforceInterface(DESCRIPTOR);
                    sendMessage(data.readString());
                    break;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is turned back into an IGPushCallback,
                    // either a local Stub or a Proxy; a null binder gives null.
                    registerCallback(IGPushCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    // Unknown codes go to Binder, which handles system codes such as
                    // INTERFACE_TRANSACTION and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
            // Each known code ends here, writing the no-exception header that the caller's
            // readException expects.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IGPushService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void connect(String url) throws RemoteException {
                call(TRANSACTION_connect, url, null);
            }

            @Override
            public void reconnect(String url) throws RemoteException {
                call(TRANSACTION_reconnect, url, null);
            }

            @Override
            public void disconnect() throws RemoteException {
                call(TRANSACTION_disconnect, null, null);
            }

            @Override
            public void sendMessage(String msg) throws RemoteException {
                call(TRANSACTION_sendMessage, msg, null);
            }

            @Override
            public void registerCallback(IGPushCallback callback) throws RemoteException {
                // The callback travels as its binder; a null callback is written as a null binder.
                call(TRANSACTION_registerCallback, null, callback == null ? null : callback.asBinder());
            }

            /** One transaction with a string or a binder argument (or none). */
            private void call(int code, String text, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument depends on the code: registerCallback writes the binder,
                    // disconnect writes nothing, and connect, reconnect and sendMessage write the
                    // string, matching what onTransact reads for each.
                    if (code == TRANSACTION_registerCallback) {
                        data.writeStrongBinder(binder);
                    } else if (code != TRANSACTION_disconnect) {
                        data.writeString(text);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled even when transact or readException throws, so the pooled Parcels
                    // are returned.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
