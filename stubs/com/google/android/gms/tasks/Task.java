// Stand-in for the tasks library's Task: addOnSuccessListener and addOnFailureListener take the
// listeners; complete hands the answer to them on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private OnSuccessListener<? super T> success;
    private OnFailureListener failure;

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { success = l; return this; }

    public Task<T> addOnFailureListener(OnFailureListener l) { failure = l; return this; }

    public void complete(T result, Exception e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e == null) success.onSuccess(result); else failure.onFailure(e);
        });
    }
}
