// Stand-in for Volley's RequestQueue: a small working replacement; add sends each request over HttpURLConnection on a background thread and answers its listeners on the main thread; cancelAll(tag) drops the pending requests with that tag.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Unlike Volley's RequestQueue, nothing needs start(). add sends at once, on a new daemon thread
 * for each request, with no cache and no dispatcher pool, and returns nothing. Only a socket
 * timeout is retried, whereas Volley also retries auth failures. A null tag in cancelAll gives a
 * NullPointerException here, not Volley's IllegalArgumentException.
 */
public class RequestQueue {
    // Volley's Method numbers the app uses: GET 0, POST 1
    private static final String[] METHODS = {"GET", "POST"};

    public final List<Request> pending = new ArrayList<>();

    public void add(final Request request) {
        synchronized (pending) {
            pending.add(request);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        }, "RequestQueue");
        thread.setDaemon(true);
        thread.start();
    }

    public void cancelAll(Object tag) {
        synchronized (pending) {
            for (Iterator<Request> it = pending.iterator(); it.hasNext(); ) {
                Request request = it.next();
                if (tag.equals(request.tag)) {
                    request.canceled = true;
                    it.remove();
                }
            }
        }
    }

    private void perform(Request request) {
        Object result = null;
        VolleyError error = null;
        TimeoutRetryPolicy policy = request.retryPolicy;
        int timeout = policy.initialTimeoutMs;
        // Only a timeout is tried again, up to maxNumRetries times, each time with a longer timeout
        for (int attempt = 0; !request.canceled; attempt++) {
            try {
                result = send(request, timeout);
                error = null;
                break;
            } catch (SocketTimeoutException e) {
                error = new VolleyError("Timeout", e);
                if (attempt >= policy.maxNumRetries)
                    break;
                timeout += (int) (timeout * policy.backoffMultiplier);
            } catch (VolleyError e) {
                error = e;
                break;
            } catch (Throwable e) {
                error = new VolleyError(e.toString(), e);
                break;
            }
        }
        final Object response = result;
        final VolleyError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.remove(request);
                }
                if (request.canceled)
                    return;
                if (failure == null)
                    request.listener.onResponse(response);
                else
                    request.errorListener.onErrorResponse(failure);
            }
        });
    }

    private Object send(Request request, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(METHODS[request.method]);
            byte[] body = request.method == Request.GET ? null : request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(in);
            if (status < 200 || status > 299)
                throw new VolleyError(text, null);
            return request.parseResponse(text);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null)
            return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
