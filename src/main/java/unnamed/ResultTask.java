package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs a callable on a shared pool and hands its result to listeners on the main thread.
 */
public class ResultTask<T> {

    // Holds a static executor so that all tasks can be run on a single pool of threads.
    public static Executor executor = Executors.newCachedThreadPool();

    public final Set<TaskListener<T>> successListeners;
    public final Set<TaskListener<Throwable>> failureListeners;
    public final Handler mainHandler;

    /**
     * Volatile so that the add methods and the posted notifier on other threads see the result
     * once it is set.
     */
    public volatile TaskResult<T> result = null;

    /**
     * The callable starts on the shared pool during construction and may finish before any
     * listener is added. The add methods replay a result that is already set.
     */
    public ResultTask(Callable<TaskResult<T>> callable) {
        successListeners = new LinkedHashSet<>(1);
        failureListeners = new LinkedHashSet<>(1);
        mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new CallableFutureTask(callable));
    }

    /**
     * If a value is already set, the listener is called with it before this method returns.
     */
    public synchronized ResultTask<T> addSuccessListener(TaskListener<T> listener) {
        // The replay runs on the calling thread, not the main thread.
        if (result != null && result.value != null) {
            listener.onResult(result.value);
        }
        successListeners.add(listener);
        return this;
    }

    /**
     * If an exception is already set, the listener is called with it before this method returns.
     */
    public synchronized ResultTask<T> addFailureListener(TaskListener<Throwable> listener) {
        if (result != null && result.exception != null) {
            listener.onResult(result.exception);
        }
        failureListeners.add(listener);
        return this;
    }

    /**
     * A second result throws IllegalStateException.
     */
    public final void setResult(TaskResult<T> result) {
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = result;
        // Listeners are called on the main thread.
        mainHandler.post(new ListenerNotifier(this));
    }

    public class CallableFutureTask extends FutureTask<TaskResult<T>> {

        public CallableFutureTask(Callable<TaskResult<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled task never sets a result, so no listener is called.
            if (isCancelled()) {
                return;
            }

            try {
                // get() returns at once here because done() runs after completion.
                setResult(get());
            } catch (InterruptedException e) {
                setResult(new TaskResult<T>(e));
            } catch (ExecutionException e) {
                // The callable's own exception arrives wrapped, so failure listeners see the
                // ExecutionException with it as the cause.
                setResult(new TaskResult<T>(e));
            }
        }
    }
}
