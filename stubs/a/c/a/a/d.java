// Stand-in for the billing client (a.c.a.a.d): never reaches a store. Connecting succeeds at once,
// queries run at once, and a purchase flow ends without a purchase.
package a.c.a.a;

import android.app.Activity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d {
    private boolean ready;

    /** Starts the connection; onConnected runs once it is set up. */
    public void a(Runnable onConnected) {
        ready = true;
        onConnected.run();
    }

    public boolean a() {
        return ready;
    }

    /** Runs the query; onTimeout would answer if it took longer than timeout ms. */
    public Future<?> a(Callable<?> query, long timeout, Runnable onTimeout) {
        FutureTask<?> task = new FutureTask<>(query);
        task.run();
        return task;
    }

    public v b() {
        return ready ? new v(0) : v.l;
    }

    /** Starts the purchase flow of sku; returns the SKUs bought, here none. */
    public List<String> a(Activity activity, String sku) {
        return Collections.emptyList();
    }
}
