// Stand-in for the image loader's request builder: M is the model (a file path); S and the a(...) option
// are taken and not used (nothing is cached); c(width, height) decodes the file with the platform's
// BitmapFactory, sampled no larger than needed and then scaled to fit within width x height.
package a.d.a;

import a.d.a.o.n.k_2;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class j_2<T> {
    public Object M;
    public boolean S;

    public j_2<T> a(k_2 option) { return this; }

    @SuppressWarnings("unchecked")
    public Future<T> c(int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((String) M, o);
        float fit = Math.min((float) width / o.outWidth, (float) height / o.outHeight);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (fit > 0 && fit * o.inSampleSize * 2 <= 1) o.inSampleSize *= 2;
        Bitmap b = BitmapFactory.decodeFile((String) M, o);
        float s = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
        if (s < 1) b = Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * s), Math.round(b.getHeight() * s), true);
        return CompletableFuture.completedFuture((T) b);
    }
}
