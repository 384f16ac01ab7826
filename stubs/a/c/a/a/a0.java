// Stand-in for the SKU details query's time-out answer (a.c.a.a.a0): tells the listener the query
// timed out.
package a.c.a.a;

public class a0 implements Runnable {
    private final k_2 listener;

    public a0(k_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new v(-3), null);
    }
}
