/*
 * Defines a Binder interface with two calls that return an auth token and a user id as strings,
 * plus the usual Stub and Proxy pair. A caller passes an IBinder to asInterface and gets back
 * either the local object or a Proxy. Each Proxy call writes the interface token into a Parcel,
 * transacts with a fixed code and reads the reply. On the serving side, onTransact checks the same
 * token, dispatches on the code to the implementation, and writes a no-exception header followed
 * by the string. Both processes must agree on the descriptor and on both transaction codes.
 */
package com.ixsavo.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the remote SSO service.
 */
public interface RemoteSso extends IInterface {

	String getAuthToken() throws RemoteException;

	String getUserId() throws RemoteException;

	public static abstract class Stub extends Binder implements RemoteSso {

		/**
		 * Interface token that Proxy writes and onTransact checks with enforceInterface; if the
		 * two sides hold different values, the call is rejected.
		 */
		private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";

		/**
		 * Cast an IBinder object into a RemoteSso interface,
		 * generating a proxy if needed.
		 */
		public static RemoteSso asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// A non-null result means the binder lives in this process, so its methods are called
			// directly; otherwise a Proxy marshals each call across processes.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof RemoteSso))) {
				return ((RemoteSso) iin);
			}
			return new Stub.Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the standard interface query with the descriptor, so a client can ask
				// which interface this binder implements.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getAuthToken: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getAuthToken();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_getUserId: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getUserId();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			}
			// Any code other than the two calls and the interface query falls back to Binder's
			// default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static final class Proxy implements RemoteSso {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getAuthToken() throws android.os.RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAuthToken, _data,
							_reply, 0);
					// Rethrows an exception that the remote side recorded, so it has to run before
					// the string is read; it pairs with writeNoException in onTransact.
					_reply.readException();
					_result = _reply.readString();
				} finally {
					// Both parcels are recycled in finally, so they go back to the pool even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public String getUserId() throws android.os.RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getUserId, _data, _reply,
							0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, 0 for the token and 1 for the user id;
		 * Proxy and onTransact must use the same numbers.
		 */
		static final int TRANSACTION_getAuthToken = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getUserId = (IBinder.FIRST_CALL_TRANSACTION + 1);

	}

}
