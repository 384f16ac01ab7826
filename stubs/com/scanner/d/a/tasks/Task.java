// Stand-in for the task library's task: a(...) takes the listeners; the answer reaches them on the main looper.
package com.scanner.d.a.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private OnSuccessListener<? super T> success;
    private OnFailureListener failure;

    public Task<T> a(OnSuccessListener<? super T> l) { success = l; return this; }

    public Task<T> a(OnFailureListener l) { failure = l; return this; }

    public void b(T result, Exception e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e == null) success.onSuccess(result); else failure.onFailure(e);
        });
    }
}
