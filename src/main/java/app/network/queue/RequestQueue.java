package app.network.queue;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import app.network.HttpRequest;

/** The one queue that sends the app's HttpRequests, through Volley, answering on the main thread. */
public class RequestQueue {
    private static RequestQueue instance;
    private final com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
            instance.queue.start();
        }
        return instance;
    }

    /** The Volley queue itself, for the app's other Volley requests. */
    public com.android.volley.RequestQueue getVolleyQueue() {
        return queue;
    }

    public void addRequest(HttpRequest request) {
        queue.add(request.toVolleyRequest());
    }
}
