/*
 * Lets a client call one remote method, e, on a media session through Binder: asInterface returns
 * the in-process object when the binder carries one, otherwise a Proxy that sends the callback as
 * transaction 3 and rethrows any exception the remote side recorded in the reply.
 */
package android.support.v4.media.session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMediaSession extends IInterface {

	abstract class Stub extends Binder implements IMediaSession {
		
		public static final int a = 0;

		public static final class Proxy implements IMediaSession {
			
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			@Override
			public final IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public final void e(a_2 callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
					data.writeStrongBinder((a_2.a_3) callback);
					if (!this.mRemote.transact(3, data, reply, 0)) {
						int i = Stub.a;
					}
					reply.readException();
				} finally {
					// Both parcels are recycled in finally so they go back to the pool even when
					// transact or readException throws.
					reply.recycle();
					data.recycle();
				}
			}
		}

		public static IMediaSession asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface iInterface = iBinder.queryLocalInterface("android.support.v4.media.session.IMediaSession");
			return (iInterface == null || !(iInterface instanceof IMediaSession)) ? new Proxy(iBinder) : (IMediaSession) iInterface;
		}
	}

	void e(a_2 callback) throws RemoteException;
}
