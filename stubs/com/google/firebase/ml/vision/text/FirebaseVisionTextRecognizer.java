// Stand-in for Firebase ML Vision's text recognizer: processImage runs Debian's tesseract on the
// image's bitmap on a background thread.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FirebaseVisionTextRecognizer {
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        Task<FirebaseVisionText> task = new Task<>();
        new Thread(() -> {
            try {
                File png = File.createTempFile("ocr", ".png");
                try (OutputStream out = new FileOutputStream(png)) {
                    image.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // Unlike Firebase's on-device model, this stub recognizes text by running the
                // tesseract command on a temporary PNG and reading its standard output.
                Process p = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(p.getInputStream().readAllBytes(), "UTF-8");
                int code = p.waitFor();
                png.delete();
                if (code != 0) throw new IOException("tesseract exited with " + code);
                task.complete(new FirebaseVisionText(text), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        }).start();
        return task;
    }
}
