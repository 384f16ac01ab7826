// Stand-in for the SKU details query (a.c.a.a.z): no store is reached; every asked SKU is found.
package a.c.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class z implements Callable<Void> {
    private final List<String> skus;
    private final k_2 listener;

    public z(d client, String skuType, List<String> skus, String unused, k_2 listener) {
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(new v(0), skus);
        return null;
    }
}
