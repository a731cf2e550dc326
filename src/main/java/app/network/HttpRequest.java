package app.network;

import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import app.network.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the app's small HTTP client: the config's url and params, sent as a form POST when
 * httpMethod is 2 and as a GET otherwise. The body of the answer goes to responseListener.
 */
public class HttpRequest {
    public final HttpRequestConfig<?> config;
    public int httpMethod;
    public ResponseListener responseListener;

    public HttpRequest(HttpRequestConfig<?> config) {
        this.config = config;
    }

    /** Where to send the request, what to send, and how many seconds to wait for the answer. */
    public static class HttpRequestConfig<T> {
        public final String url;
        public final Map<String, String> params = new HashMap<>();
        public int timeOut;

        public HttpRequestConfig(String url) {
            this.url = url;
        }
    }

    /** The Volley request that carries this one; a failure is logged and reaches no listener. */
    public Request<String> toVolleyRequest() {
        StringRequest request = new StringRequest(httpMethod == 2 ? Request.Method.POST : Request.Method.GET,
                httpMethod == 2 ? config.url : withQuery(config.url),
                response -> {
                    if (responseListener != null) {
                        responseListener.onResponse(response);
                    }
                },
                error -> Log.w("HttpRequest", config.url, error)) {
            @Override
            protected Map<String, String> getParams() {
                return config.params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(config.timeOut * 1000, 0, 1f));
        return request;
    }

    private String withQuery(String url) {
        if (config.params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : config.params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
