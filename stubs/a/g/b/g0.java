// Stand-in for the PDF library's paragraph of text: OpenPDF's Paragraph.
package a.g.b;

import com.lowagie.text.Paragraph;

public class g0 extends Paragraph {
    public g0(String text) { super(text); }
}
