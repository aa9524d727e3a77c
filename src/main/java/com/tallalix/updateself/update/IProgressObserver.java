/*
 * Carries download progress and completion reports through Android Binder, within one process or
 * across processes. Stub.asInterface turns an IBinder into an IProgressObserver: the local object
 * itself, or a Proxy for a binder in another process. The Proxy packs each call's integers into a
 * Parcel under a transaction code, and the receiving Stub's onTransact reads them back in the same
 * order and calls the subclass's update or finished.
 */
package com.tallalix.updateself.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProgressObserver extends IInterface {

    /**
     * Invoked when the download finished.
     * 
     * @param result The result of download.
     * @throws android.os.RemoteException
     */
    void finished(final int result) throws RemoteException;

    /**
     * Invoked when the download progress changed.
     * 
     * @param newProgress The new download progress;
     * @param total The size of the download file.
     * @throws android.os.RemoteException
     */
    void update(final int newProgress, final int total) throws RemoteException;

    /**
     * Receiving side: a subclass implements update and finished, and onTransact delivers incoming
     * remote calls to them.
     */
    public static abstract class Stub extends Binder implements IProgressObserver {

        /**
         * Interface token that Proxy writes first and onTransact checks with enforceInterface
         * before reading any argument.
         */
        private static final String DESCRIPTOR = "com.tallalix.updateself.update.IProgressObserver";
        /**
         * Proxy and Stub share these codes, so update is the first call code and finished the
         * next; changing one side alone would route calls to the wrong method.
         */
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_finished = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface in asInterface can
            // hand it back directly within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IProgressObserver. If
         * the obj is in a different process, a proxy object is returned.
         */
        public static IProgressObserver asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A non-null result means the binder lives in this process, so its methods are called
            // directly with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IProgressObserver)) {
                return (IProgressObserver)iin;
            }
            // Otherwise each call is marshalled through the proxy to the other process.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws
            RemoteException {
            switch (code) {

                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_update: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads progress, then total, matching the order Proxy.update writes them.
                    final int newProgress = data.readInt();
                    final int total = data.readInt();
                    this.update(newProgress, total);
                    // Lets readException on the caller's side see that the call finished without
                    // an exception.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_finished: {
                    data.enforceInterface(DESCRIPTOR);
                    final int result = data.readInt();
                    this.finished(result);
                    reply.writeNoException();
                    return true;
                }

                default:
                    // Unknown codes fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller side for a binder in another process; it keeps only the remote reference.
         */
        static class Proxy implements IProgressObserver {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Invoked when the download finished.
             * 
             * @param result The result of download.
             * @throws android.os.RemoteException
             */
            @Override
            public void finished(final int result) throws RemoteException {
                // Both parcels come from a shared pool and are returned in the finally block even
                // if transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    // Flags 0 make this a blocking call that waits until the remote finished
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_finished, _data, _reply, 0);
                    // Rethrows here an exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Invoked when the download progress changed.
             * 
             * @param newProgress The new download progress;
             * @param total The size of the download file.
             * @throws android.os.RemoteException
             */
            @Override
            public void update(final int newProgress, final int total) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(newProgress);
                    _data.writeInt(total);
                    // Write order must stay progress, then total, as onTransact reads it.
                    mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
