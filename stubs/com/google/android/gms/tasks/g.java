// Stand-in for Google Play services' Task (named g by its callers): a result that is complete from
// the start; a() (addOnCompleteListener) calls the listener at once, e() is isSuccessful.
package com.google.android.gms.tasks;

public class g<T> {
    private final boolean successful;

    public g(boolean successful) {
        this.successful = successful;
    }

    public boolean e() {
        return successful;
    }

    public g<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }
}
