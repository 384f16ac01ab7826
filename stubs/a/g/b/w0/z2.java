// Stand-in for the PDF library's writer: OpenPDF's PdfWriter, writing the document to the stream.
package a.g.b.w0;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import java.io.OutputStream;

public class z2 {
    public static void a(Document document, OutputStream out) { PdfWriter.getInstance(document, out); }
}
