/*
 * Defines a Binder contract for posting and cancelling notifications in another process. Stub is
 * the receiving end: onTransact checks the interface token, reads the arguments in a fixed order
 * and calls the abstract methods. Proxy2 is the calling end and writes the same token, transaction
 * codes and argument order, so both sides must change together. asInterface chooses between them,
 * and Proxy2 turns to the static sDefaultImpl only when transact reports a code as unhandled.
 */
package com.norvino.helper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IForegroundService extends IInterface {

    void postNotification(int id, String title, String content, String channelId, String subText, int importance) throws RemoteException;

    void cancelNotification(int id) throws RemoteException;

    /**
     * Registering this object under the descriptor lets queryLocalInterface in asInterface hand
     * back the object itself when the caller is in the same process.
     */
    public static abstract class Stub extends Binder implements IForegroundService {
      public Stub() {
        attachInterface(this, "com.norvino.helper.IForegroundService");
      }
      
      /**
       * Returns null for a null binder and the local Stub when the binder lives in this process,
       * so no parceling happens; any other binder gets a new Proxy2 wrapper.
       */
      public static IForegroundService asInterface(IBinder binder) {
        if (binder == null)
          return null; 
        IInterface iInterface = binder.queryLocalInterface("com.norvino.helper.IForegroundService");
        if (iInterface != null && iInterface instanceof IForegroundService)
          return (IForegroundService)iInterface; 
        return new Proxy2(binder);
      }

      public static IForegroundService getDefaultImpl() {
        return Proxy2.sDefaultImpl;
      }
      
      public IBinder asBinder() {
        return (IBinder)this;
      }
      
      /**
       * Code 1 posts and code 2 cancels; one more handled code answers with the descriptor string,
       * and any other code goes to Binder's default handling.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
          if (code != 2) {
            if (code != 1598968902)
              return super.onTransact(code, data, reply, flags); 
            reply.writeString("com.norvino.helper.IForegroundService");
            return true;
          } 
          // enforceInterface throws when the caller wrote a different token, so a mismatched
          // client fails before any argument is read.
          data.enforceInterface("com.norvino.helper.IForegroundService");
          int cancelId = data.readInt();
          cancelNotification(cancelId);
          reply.writeNoException();
          return true;
        } 
        data.enforceInterface("com.norvino.helper.IForegroundService");
        // Read order must match Proxy2.postNotification exactly: an int, four strings, then an
        // int; reordering either side shifts every later field.
        int id = data.readInt();
        String title = data.readString();
        String content = data.readString();
        String channelId = data.readString();
        String subText = data.readString();
        int importance = data.readInt();
        postNotification(id, title, content, channelId, subText, importance);
        reply.writeNoException();
        return true;
      }
      
      public static class Proxy2 implements IForegroundService {
        /**
         * Shared by every proxy and read only when transact returns false; while it is null, such
         * a call falls through to readException.
         */
        public static IForegroundService sDefaultImpl;
        
        public IBinder mRemote;
        
        public Proxy2(IBinder binder) {
          this.mRemote = binder;
        }
        
        public IBinder asBinder() {
          return this.mRemote;
        }
        
        public void cancelNotification(int id) throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken("com.norvino.helper.IForegroundService");
            data.writeInt(id);
            // False means the remote side did not handle code 2; the call is then redirected to
            // sDefaultImpl when one is set.
            boolean bool = this.mRemote.transact(2, data, reply, 0);
            if (!bool) {
              IForegroundService iForegroundService = IForegroundService.Stub.getDefaultImpl();
              if (iForegroundService != null) {
                iForegroundService.cancelNotification(id);
                return;
              } 
            } 
            // Rethrows an exception that the Stub side wrote into the reply; after
            // writeNoException there it throws nothing.
            reply.readException();
          } finally {
            // Both pooled parcels are recycled on every path, including the early return after the
            // fallback call.
            reply.recycle();
            data.recycle();
          }
        }
        
        public void postNotification(int id, String title, String content, String channelId, String subText, int importance) throws RemoteException {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            data.writeInterfaceToken("com.norvino.helper.IForegroundService");
            data.writeInt(id);
            data.writeString(title);
            data.writeString(content);
            data.writeString(channelId);
            data.writeString(subText);
            data.writeInt(importance);
            boolean bool = this.mRemote.transact(1, data, reply, 0);
            if (!bool) {
              IForegroundService iForegroundService = IForegroundService.Stub.getDefaultImpl();
              if (iForegroundService != null) {
                iForegroundService.postNotification(id, title, content, channelId, subText, importance);
                return;
              } 
            } 
            reply.readException();
          } finally {
            reply.recycle();
            data.recycle();
          }
        }
      }
    }

    /**
     * Both calls do nothing, and asBinder returns null, so this implementation has no binder to
     * send to another process.
     */
    class DefaultImpl implements IForegroundService {
        @Override
        public void postNotification(int id, String title, String content, String channelId, String subText, int importance) throws RemoteException {
        }

        @Override
        public void cancelNotification(int id) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
