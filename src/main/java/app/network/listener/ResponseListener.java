package app.network.listener;

/** Receives, on the main thread, the body that an HttpRequest's server answered. */
public interface ResponseListener {
    void onResponse(String response);
}
