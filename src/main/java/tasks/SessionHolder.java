package tasks;

import listeners.InitCallback;

import session.Session;

import source.TaskSource;

import subscriber.TaskSubscriber;

import java.util.concurrent.atomic.AtomicReference;

public class SessionHolder {

    public final AtomicReference<Session> state = new AtomicReference<>();

    public SessionHolder(TaskSource<Session> task) {
        InitCallback callback = new InitCallback(this, 5);
        ((TaskSubscriber) task).subscribe(callback);
    }

}
