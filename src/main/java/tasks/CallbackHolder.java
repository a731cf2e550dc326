package tasks;

import callback.RegisteredCallback;

import com.google.firebase.inject.Deferred;

import java.util.concurrent.atomic.AtomicReference;

public class CallbackHolder {

    public final AtomicReference<RegisteredCallback> state = new AtomicReference<>();

    public CallbackHolder(Deferred<RegisteredCallback> task) {
        // Keeps the value once the deferred source delivers it
        task.whenAvailable(provider -> state.set(provider.get()));
    }

}
