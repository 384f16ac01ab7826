// Stand-in for the task library's success listener.
package com.scanner.d.a.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
