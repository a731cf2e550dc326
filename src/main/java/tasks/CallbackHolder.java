package tasks;

import callback.RegisteredCallback;

import listeners.StateCallback;

import source.TaskSource;

import subscriber.TaskSubscriber;

import java.util.concurrent.atomic.AtomicReference;

public class CallbackHolder {

    public final AtomicReference<RegisteredCallback> state = new AtomicReference<>();

    public CallbackHolder(TaskSource<RegisteredCallback> task) {
        StateCallback callback = new StateCallback(this);
        ((TaskSubscriber) task).subscribe(callback);
    }

}
