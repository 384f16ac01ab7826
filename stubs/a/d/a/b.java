// Stand-in for the image loader's entry point: a(context) gives the loader, b() a request for a Bitmap.
package a.d.a;

import android.content.Context;
import android.graphics.Bitmap;

public class b {
    public static b a(Context context) { return new b(); }

    public j_2<Bitmap> b() { return new j_2<>(); }
}
