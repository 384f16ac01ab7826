// Stand-in for the PDF library's page sizes: b is A4 (OpenPDF's PageSize.A4); g() its width, e() its height.
package a.g.b;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

public class f0 extends Rectangle {
    public static final f0 b = new f0(PageSize.A4);

    f0(Rectangle r) { super(r); }

    public float g() { return getWidth(); }

    public float e() { return getHeight(); }
}
