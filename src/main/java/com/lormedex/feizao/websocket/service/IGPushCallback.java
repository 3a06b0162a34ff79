/*
 * Binder interface through which the push service hands each socket text frame to its client,
 * possibly in another process. Stub is the receiving side: onTransact checks the descriptor, reads
 * the string and calls onMessage. Proxy is the sending side: it writes the token and the string
 * into a Parcel and transacts with the same code. The write order in Proxy and the read order in
 * Stub must therefore match.
 */
package com.lormedex.feizao.websocket.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The push service's callback to its client (what the AIDL IGPushCallback would generate).
 */
public interface IGPushCallback extends IInterface {

    /**
     * One text frame of the push socket.
     */
    void onMessage(String content) throws RemoteException;

    abstract class Stub extends Binder implements IGPushCallback {
        private static final String DESCRIPTOR = "com.lormedex.feizao.websocket.service.IGPushCallback";
        static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGPushCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process queryLocalInterface returns the Stub itself, so calls skip the
            // Parcel round trip; otherwise a Proxy wraps the remote binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGPushCallback) {
                return (IGPushCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onMessage) {
                data.enforceInterface(DESCRIPTOR);
                onMessage(data.readString());
                // Marks success for the caller's readException, which rethrows any exception the
                // reply records.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGPushCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(content);
                    remote.transact(TRANSACTION_onMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
