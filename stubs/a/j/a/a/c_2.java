// Stand-in for the sticker view library's drawable sticker: holds the sticker's drawable in k.
package a.j.a.a;

import android.graphics.drawable.Drawable;

public class c_2 {
    public Drawable k;

    public c_2(Drawable drawable) { k = drawable; }
}
