/*
 * Wraps a Messenger that delivers integer commands as Message.what, and carries the tap counter
 * and timeout runnable that MediaButtonReceiver drives. Only the messenger is written to a parcel,
 * so a rebuilt instance starts with clickCount 0 and its own runnable.
 */
package app.media;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import handlers.MainHandler;

public class RemoteMediaButton implements Parcelable {
    /**
     * This is the standard Parcelable factory, rebuilding instances through the Parcel
     * constructor.
     */
    public static final Creator<RemoteMediaButton> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            return new RemoteMediaButton(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new RemoteMediaButton[size];
        }
    };

    public final Messenger messenger;
    public int clickCount;
    /**
     * Both constructors bind this runnable to the instance's own flushPendingClick. Posting and
     * removing it on the main handler therefore always refer to the same object.
     */
    public final Runnable clickTimeout;

    public RemoteMediaButton(Messenger messenger) {
        this.clickTimeout = this::flushPendingClick;
        this.messenger = messenger;
    }

    public RemoteMediaButton(Parcel in) {
        this.clickTimeout = this::flushPendingClick;
        this.messenger = in.readParcelable(Messenger.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.messenger, flags);
    }

    public final void flushPendingClick() {
        // The count is read before resetting. One pending tap sends 1 and two send 2, and the
        // counter is cleared and the timeout removed before sending. Any other nonzero count is
        // cleared without a command.
        int pendingCount = this.clickCount;
        if (pendingCount != 0) {
            int action;
            this.clickCount = 0;
            MainHandler.handler.removeCallbacks(this.clickTimeout);
            if (pendingCount == 1) {
                action = 1;
            } else if (pendingCount != 2) {
                return;
            } else {
                action = 2;
            }
            sendCommand(action);
        }
    }

    public final void sendCommand(int command) {
        // Message.obtain takes a pooled Message whose what is the command, with no target handler.
        Message message = Message.obtain(null, command);
        try {
            this.messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
