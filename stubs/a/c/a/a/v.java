// Stand-in for the billing client's result (a.c.a.a.v): a response code; g and l are the results
// of bad input and of a client that is not connected.
package a.c.a.a;

public class v {
    public static final v g = new v(5);
    public static final v l = new v(-1);
    public final int a;

    public v(int a) {
        this.a = a;
    }
}
