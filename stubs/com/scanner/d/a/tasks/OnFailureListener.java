// Stand-in for the task library's failure listener.
package com.scanner.d.a.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
