// Stand-in for the PDF library's document: OpenPDF's Document without margins, so an image scaled to the
// page size fits the page; a() opens, b() starts a new page, a(element) adds.
package a.g.b;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;

public class i_2 extends Document {
    public i_2(Rectangle pageSize) { super(pageSize, 0, 0, 0, 0); }

    public void a() { open(); }

    public void b() { newPage(); }

    public void a(Element element) { add(element); }

    // The image goes in with its alignment E (OpenPDF's Image constants: 1 centres it).
    public void a(q image) {
        image.i.setAlignment(image.E);
        add(image.i);
    }
}
