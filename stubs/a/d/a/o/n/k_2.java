// Stand-in for the image loader's cache option: a_5 is the one passed to the request builder.
package a.d.a.o.n;

public class k_2 {
    public static final k_2 a_5 = new k_2();
}
