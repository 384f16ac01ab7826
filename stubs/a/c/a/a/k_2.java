// Stand-in for the billing client's SKU details listener (a.c.a.a.k_2): gets the query's result and
// the details found, here the ids of the SKUs found.
package a.c.a.a;

import java.util.List;

public interface k_2 {
    void a(v billingResult, List<String> skuDetailsList);
}
