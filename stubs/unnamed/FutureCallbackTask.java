// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class FutureCallbackTask implements Runnable { public FutureCallbackTask(Object f, Object c) {} public void run() {} }
