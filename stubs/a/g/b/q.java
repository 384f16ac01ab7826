// Stand-in for the PDF library's image: an OpenPDF Image read from a file; h(percent) scales it,
// K and L are its scaled width and height, E its alignment when added; Y is set by the caller but
// OpenPDF's placement has no use for it.
package a.g.b;

import com.lowagie.text.Image;
import java.io.IOException;

public class q {
    final Image i;
    public float K, L, Y;
    public int E;

    q(Image i) { this.i = i; }

    public static q a(String path) throws IOException { return new q(Image.getInstance(path)); }

    public void h(float percent) {
        i.scalePercent(percent);
        K = i.getScaledWidth();
        L = i.getScaledHeight();
    }
}
