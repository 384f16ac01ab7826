// Stand-in for the vision library: b() gives it, a() its text recognizer (this same object), and
// a(image) runs Debian's tesseract on the image's bitmap on a background thread.
package com.scanner.e.ml.vision;

import android.graphics.Bitmap;
import com.scanner.d.a.tasks.Task;
import com.scanner.e.ml.vision.common.FirebaseVisionImage;
import com.scanner.e.ml.vision.text.FirebaseVisionText;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FirebaseVision {
    public static FirebaseVision b() { return new FirebaseVision(); }

    public FirebaseVision a() { return this; }

    public Task<FirebaseVisionText> a(FirebaseVisionImage image) {
        Task<FirebaseVisionText> task = new Task<>();
        new Thread(() -> {
            try {
                File png = File.createTempFile("ocr", ".png");
                try (OutputStream out = new FileOutputStream(png)) {
                    image.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(p.getInputStream().readAllBytes(), "UTF-8");
                int code = p.waitFor();
                png.delete();
                if (code != 0) throw new IOException("tesseract exited with " + code);
                task.b(new FirebaseVisionText(text), null);
            } catch (Exception e) {
                task.b(null, e);
            }
        }).start();
        return task;
    }
}
