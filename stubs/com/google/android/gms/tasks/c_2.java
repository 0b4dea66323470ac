// Stand-in for Google Play services' OnCompleteListener (named c_2 by its callers).
package com.google.android.gms.tasks;

public interface c_2<T> {
    void a(g<T> task);
}
