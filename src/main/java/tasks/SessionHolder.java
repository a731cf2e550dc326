package tasks;

import session.Session;

import com.google.firebase.inject.Deferred;

import java.util.concurrent.atomic.AtomicReference;

public class SessionHolder {

    public final AtomicReference<Session> state = new AtomicReference<>();

    public SessionHolder(Deferred<Session> task) {
        // Keeps the value once the deferred source delivers it
        task.whenAvailable(provider -> state.set(provider.get()));
    }

}
