// Stand-in for the vision library's image: the bitmap to read.
package com.scanner.e.ml.vision.common;

import android.graphics.Bitmap;

public class FirebaseVisionImage {
    public final Bitmap bitmap;

    public FirebaseVisionImage(Bitmap bitmap) { this.bitmap = bitmap; }
}
