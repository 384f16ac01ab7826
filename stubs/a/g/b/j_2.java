// Stand-in for the PDF library's document exception: OpenPDF's DocumentException.
package a.g.b;

import com.lowagie.text.DocumentException;

public class j_2 extends DocumentException {
}
