/*
 * Carries file operations by path across a Binder connection, in the shape of a hand-written AIDL
 * interface. On the calling side asInterface returns either the implementing object itself, when
 * it lives in the same process, or a FileServiceProxy that writes the interface token and
 * arguments into a Parcel, transacts with a numeric code and reads the reply. On the service side
 * FileServiceStub.onTransact maps each code back to the matching method and writes its result.
 * Both sides share DESCRIPTOR and the TRANSACTION_ codes, and must write and read arguments and
 * results in the same order and encoding.
 */
package com.welririo.dev.utils.rex.file;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Methods declared with RemoteException report Binder failures as a checked exception; the proxy
 * versions of the others still throw it, unchecked, through sneakyThrow.
 */
public interface RemoteFileService extends IInterface {

    /**
     * Encodes an optional Parcelable as an int presence marker followed by the object, so a null
     * value can cross the connection and be told apart on the reading side.
     */
    abstract class ParcelHelper {
        /**
         * Writes 1 then the object's own fields, or a lone 0 for null; readNullableParcelable must
         * read from the same position for the marker to line up.
         */
        public static void writeNullableParcelable(Parcel dest, Parcelable value, int parcelableFlags) {
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, parcelableFlags);
            } else {
                dest.writeInt(0);
            }
        }

        /**
         * Reads the marker first: any nonzero value means an object follows and the creator builds
         * it, while 0 yields null with nothing more consumed. For example a reply holding only 0
         * gives back null.
         */
        public static Object readNullableParcelable(Parcel in, Parcelable.Creator creator) {
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }

        /**
         * Thin alias of writeNullableParcelable; the stub writes return values through this name.
         */
        public static void writeParcelableValue(Parcel dest, Parcelable value, int parcelableFlags) {
            writeNullableParcelable(dest, value, parcelableFlags);
        }

        /**
         * Counterpart of writeParcelableValue, used by the proxy to decode return values.
         */
        public static Object readParcelableValue(Parcel in, Parcelable.Creator creator) {
            return readNullableParcelable(in, creator);
        }
    }

    /**
     * createNewFileAnd, deleteAnd and lengthAnd travel as transactions of their own, separate from
     * createNewFile, delete and length, with codes of their own.
     */
    boolean createNewFile(String pathname);

    boolean createNewFileAnd(String pathname);

    boolean canRead(String pathname) throws RemoteException;

    boolean canWrite(String pathname) throws RemoteException;

    boolean delete(String pathname);

    boolean deleteAnd(String pathname);

    boolean exists(String pathname);

    String getAbsolutePath(String pathname) throws RemoteException;

    String getParent(String pathname);

    boolean isDirectory(String pathname);

    boolean isFile(String pathname) throws RemoteException;

    long lastModified(String pathname) throws RemoteException;

    long length(String pathname);

    long lengthAnd(String pathname) throws RemoteException;

    /**
     * Raw list of entry names; the stub sends it with writeStringList, so an implementation has to
     * fill it with String values.
     */
    List list(String pathname);

    boolean mkdirs(String pathname);

    boolean renameTo(String oldPath, String newPath);

    /**
     * The returned descriptor travels as a nullable Parcelable, so null is a valid answer that
     * reaches the caller as null.
     */
    ParcelFileDescriptor getParcelFileDescriptor(String path) throws RemoteException;

    /**
     * Base for the service-side implementation: subclasses supply the file methods, and this class
     * turns incoming transactions into calls on them.
     */
    abstract class FileServiceStub extends Binder implements RemoteFileService {

        /**
         * Codes start at 1, the value of FIRST_CALL_TRANSACTION, so all 18 fall inside the range
         * where onTransact checks the interface token. The proxy sends the same constants, so a
         * code renumbered here must stay paired with its method on both sides.
         */
        static final int TRANSACTION_createNewFile = 1;
        static final int TRANSACTION_createNewFileAnd = 2;
        static final int TRANSACTION_canRead = 3;
        static final int TRANSACTION_canWrite = 4;
        static final int TRANSACTION_delete = 5;
        static final int TRANSACTION_deleteAnd = 6;
        static final int TRANSACTION_exists = 7;
        static final int TRANSACTION_getAbsolutePath = 8;
        static final int TRANSACTION_getParent = 9;
        static final int TRANSACTION_isDirectory = 10;
        static final int TRANSACTION_isFile = 11;
        static final int TRANSACTION_lastModified = 12;
        static final int TRANSACTION_length = 13;
        static final int TRANSACTION_lengthAnd = 14;
        static final int TRANSACTION_list= 15;
        static final int TRANSACTION_mkdirs = 16;
        static final int TRANSACTION_renameTo = 17;
        static final int TRANSACTION_getParcelFileDescriptor = 18;

        /**
         * Interface token written first by every proxy call and checked by the stub; both ends
         * must hold the identical string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.welririo.dev.utils.rex.file.IShizukuFileService";

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface on it return the
         * object itself, which is what lets asInterface skip the proxy in the same process.
         */
        public FileServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IShizukuFileService interface,
         * generating a proxy if needed.
         */
        public static RemoteFileService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy wrapped around nothing.
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder is a stub in this process, so its
            // methods are called directly with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof RemoteFileService))) {
                return ((RemoteFileService) iin);
            }
            // Otherwise the binder belongs to another process and every call goes through a proxy.
            return new RemoteFileService.FileServiceStub.FileServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Rerouter of shared IPC calls to the specific method calls in the loading Remote Service interface.
         * @see  android.os.Binder#onTransact
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's query for the interface name; it is
                // answered with DESCRIPTOR before any token check, since such requests carry no
                // token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Only application call codes carry a token; enforceInterface reads it and throws
            // SecurityException when it differs from DESCRIPTOR, and the read also moves the
            // position past the token so the arguments that follow read correctly.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_createNewFile:
                {
                    // Each case reads its arguments in the order the proxy wrote them, calls the
                    // implementation, then writes a no-exception header followed by the result,
                    // which is the layout the proxy's readException and typed read expect.
                    boolean _result = this.createNewFile(data.readString());
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the proxy treats any
                    // nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_createNewFileAnd:
                {
                    boolean _result = this.createNewFileAnd(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_canRead: {
                    boolean _result = this.canRead(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_canWrite: {
                    boolean _result = this.canWrite(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_delete: {
                    boolean _result = this.delete(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_deleteAnd: {
                    boolean _result = this.deleteAnd(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_exists: {
                    boolean _result = this.exists(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_getAbsolutePath: {
                    String _result = this.getAbsolutePath(data.readString());
                    reply.writeNoException();
                    // writeString accepts null, so a null path result arrives at the caller as
                    // null.
                    reply.writeString(_result);
                    break;
                }
                case TRANSACTION_getParent: {
                    String _result = this.getParent(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    break;
                }
                case TRANSACTION_isDirectory: {
                    boolean _result = this.isDirectory(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_isFile: {
                    boolean _result = this.isFile(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_lastModified: {
                    long _result = this.lastModified(data.readString());
                    reply.writeNoException();
                    reply.writeLong(_result);
                    break;
                }
                case TRANSACTION_length: {
                    long _result = this.length(data.readString());
                    reply.writeNoException();
                    reply.writeLong(_result);
                    break;
                }
                case TRANSACTION_lengthAnd: {
                    long _result = this.lengthAnd(data.readString());
                    reply.writeNoException();
                    reply.writeLong(_result);
                    break;
                }
                case TRANSACTION_list: {
                    List _result = this.list(data.readString());
                    reply.writeNoException();
                    // writeStringList writes the count and then each string, or -1 for a null
                    // list, which createStringArrayList on the proxy turns back into null.
                    reply.writeStringList(_result);
                    break;
                }
                case TRANSACTION_mkdirs: {
                    boolean _result = this.mkdirs(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_renameTo: {
                    // The two reads run left to right, matching the proxy's order of oldPath then
                    // newPath; swapping either side would rename in the opposite direction.
                    boolean _result = this.renameTo(data.readString(),data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    break;
                }
                case TRANSACTION_getParcelFileDescriptor: {
                    ParcelFileDescriptor _result = this.getParcelFileDescriptor(data.readString());
                    reply.writeNoException();
                    // With PARCELABLE_WRITE_RETURN_VALUE a ParcelFileDescriptor closes its own
                    // descriptor once written, so the service keeps no open handle after replying;
                    // a null result is sent as the lone 0 marker.
                    RemoteFileService.ParcelHelper.writeParcelableValue(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                default: {
                    // Unknown codes, including other framework requests, are left to Binder's
                    // default handling, which decides the return value.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true tells the framework the code was handled and the reply is complete.
            return true;
        }

        /**
         * Specific implementation for the IShizukuFileService Remote Service interface proxy object
         */
        public static class FileServiceProxy implements  RemoteFileService {

            /**
             * The binder handed to asInterface; every call transacts on it, and asBinder returns
             * it so the proxy can be passed on as the same remote object.
             */
            public IBinder remote;

            /**
             * Constructor which stores the remote binder of the IShizukuFileService interface
             * @param remote raw IBinder
             */
            public FileServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every proxy method follows one pattern: obtain two pooled Parcels, write the token
             * and arguments, transact, rethrow any remote exception, read the typed result, and
             * recycle both Parcels in finally whatever happens.
             */
            @Override
            public boolean createNewFile(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        // The token must come first because the stub's enforceInterface reads it
                        // before any argument.
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        // Flags 0 makes the call synchronous: transact returns only after the
                        // service has filled _reply.
                        remote.transact(TRANSACTION_createNewFile, _data, _reply, 0);
                        // Rethrows here any exception the service side wrote into the reply,
                        // before the result is read.
                        _reply.readException();
                        boolean _result = (0 != _reply.readInt());
                        return _result;
                    } finally {
                        // Recycling returns the Parcels to the pool; it runs after the result has
                        // been read into a local, so the returned value does not depend on the
                        // Parcel.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    // Catches everything, including the checked RemoteException from transact, and
                    // rethrows it unchanged; sneakyThrow never returns, and the throw keyword only
                    // satisfies the compiler that the method ends here.
                    throw sneakyThrow(e);
                }
            }
            @Override
            public boolean createNewFileAnd(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_createNewFileAnd, _data, _reply, 0);
                        _reply.readException();
                        boolean _result = (0 != _reply.readInt());
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Declared with RemoteException, so this variant needs no catch block and lets
             * transport failures surface as a checked exception.
             */
            @Override
            public boolean canRead(String pathname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pathname);
                    remote.transact(TRANSACTION_canRead, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean canWrite(String pathname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pathname);
                    remote.transact(TRANSACTION_canWrite, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean delete(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_delete, _data, _reply, 0);
                        _reply.readException();
                        boolean _result = (0 != _reply.readInt());
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean deleteAnd(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_deleteAnd, _data, _reply, 0);
                        _reply.readException();
                        boolean _result = (0 != _reply.readInt());
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean exists(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_exists, _data, _reply, 0);
                        _reply.readException();
                        boolean _result = (0 != _reply.readInt());
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public String getAbsolutePath(String pathname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pathname);
                    remote.transact(TRANSACTION_getAbsolutePath, _data, _reply, 0);
                    _reply.readException();
                    // readString yields null when the service wrote null.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getParent(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_getParent, _data, _reply, 0);
                        _reply.readException();
                        String _result = _reply.readString();
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean isDirectory(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_isDirectory, _data, _reply, 0);
                        _reply.readException();
                        boolean _result = (0 != _reply.readInt());
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean isFile(String pathname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pathname);
                    remote.transact(TRANSACTION_isFile, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = (0 != _reply.readInt());
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long lastModified(String pathname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pathname);
                    remote.transact(TRANSACTION_lastModified, _data, _reply, 0);
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long length(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_length, _data, _reply, 0);
                        _reply.readException();
                        long _result = _reply.readLong();
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
            /**
             * Unlike length, declared with RemoteException, so failures reach the caller as a
             * checked exception.
             */
            @Override
            public long lengthAnd(String pathname) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pathname);
                    remote.transact(TRANSACTION_lengthAnd, _data, _reply, 0);
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List list(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_list, _data, _reply, 0);
                        _reply.readException();
                        // Returns null when the service sent a null list, otherwise a new
                        // ArrayList of the names.
                        List _result = _reply.createStringArrayList();
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean mkdirs(String pathname) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(pathname);
                        remote.transact(TRANSACTION_mkdirs, _data, _reply, 0);
                        _reply.readException();
                        boolean _result = (0 != _reply.readInt());
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public boolean renameTo(String oldPath, String newPath) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(oldPath);
                        // Order matters: the stub reads the first string as the old path and the
                        // second as the new one.
                        _data.writeString(newPath);
                        remote.transact(TRANSACTION_renameTo, _data, _reply, 0);
                        _reply.readException();
                        boolean _result = (0 != _reply.readInt());
                        return _result;
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public ParcelFileDescriptor getParcelFileDescriptor(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    remote.transact(TRANSACTION_getParcelFileDescriptor, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence marker the stub wrote; null comes back when the service
                    // returned no descriptor, so callers must check before use.
                    ParcelFileDescriptor _result = (ParcelFileDescriptor) RemoteFileService.ParcelHelper.readParcelableValue(_reply, ParcelFileDescriptor.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Rethrows a checked exception (such as RemoteException) without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The unchecked cast to a type variable is erased at runtime, so no cast check
                // happens and the original Throwable, checked or not, is thrown as is.
                throw (T) thrown;
            }
        }
    }
}
