// Stand-in for the PDF merge helper: copies every page of the input PDFs, in order, into the output (OpenPDF's PdfCopy).
package f.x;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class v {
    public static void a(List<? extends InputStream> inputs, OutputStream out) throws IOException {
        Document doc = new Document();
        PdfCopy copy = new PdfCopy(doc, out);
        doc.open();
        for (InputStream in : inputs) {
            PdfReader reader = new PdfReader(in);
            for (int p = 1; p <= reader.getNumberOfPages(); p++) copy.addPage(copy.getImportedPage(reader, p));
            in.close();
        }
        doc.close();
    }
}
