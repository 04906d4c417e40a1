/*
 * Builds a holder of two tasks that run on the given executor. The primary task runs only when the
 * fetch object's b flag is set; otherwise ki0.e(nb3.a) supplies it. The secondary task always
 * runs. Each started task is cast to e74, given a va2 listener on the same executor through b.a,
 * and only then has s() called.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class StartupTasks {
    public final Executor executor;
    public final Context context;
    public final fb3 options;
    public final pb3 configProvider;
    public final pb3 fallbackProvider;
    public ci0<l31> primaryTask;
    public ci0<l31> secondaryTask;

    public StartupTasks(
            Context context,
            Executor backgroundExecutor,
            fb3 options,
            gb3 appConfigFetch,
            nb3 configProvider,
            ob3 fallbackProvider) {
        this.context = context;
        this.executor = backgroundExecutor;
        this.options = options;
        this.configProvider = configProvider;
        this.fallbackProvider = fallbackProvider;
    }

    public static StartupTasks create(
            Context context,
            Executor backgroundExecutor,
            fb3 options,
            gb3 appConfigFetch) {
        StartupTasks startup =
                new StartupTasks(
                        context, backgroundExecutor, options, appConfigFetch, new nb3(), new ob3());
        // appConfigFetch must be an ib3 here, or the cast throws ClassCastException.
        if (((ib3) appConfigFetch).b) {
            ci0 primary =
                    ki0.c(backgroundExecutor, new i42(startup));
            va2 primaryListener = new va2(startup);
            // ki0.c must return an e74, or this cast throws ClassCastException; the listener is
            // attached before s().
            e74 primaryImpl = (e74) primary;
            primaryImpl.b.a(new sw3<>(backgroundExecutor, primaryListener));
            primaryImpl.s();
            startup.primaryTask = primary;
        } else {
            startup.primaryTask = ki0.e(nb3.a);
        }
        ci0 secondary =
                ki0.c(backgroundExecutor, new bw3(startup));
        va2 secondaryListener = new va2(startup);
        e74 secondaryImpl = (e74) secondary;
        secondaryImpl.b.a(new sw3<>(backgroundExecutor, secondaryListener));
        secondaryImpl.s();
        // After create, both task fields are always set, whichever branch ran.
        startup.secondaryTask = secondary;
        return startup;
    }

}
