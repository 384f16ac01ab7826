// Stand-in for appcompat's switch for vector drawables from resources: a hands on to the real AppCompatDelegate.
package f.b.p

import androidx.appcompat.app.AppCompatDelegate

object c1 {
    var a: Boolean
        get() = AppCompatDelegate.isCompatVectorFromResourcesEnabled()
        set(value) = AppCompatDelegate.setCompatVectorFromResourcesEnabled(value)
}
