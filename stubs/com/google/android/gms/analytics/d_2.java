// Stand-in for Google Analytics' event hit builder (HitBuilders.EventBuilder, named d_2 by its
// callers): b category, a action, c label, a(long) value, a(int, String) custom dimension, a() build.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    private final Map<String, String> hit = new HashMap<>();

    public d_2() {
        hit.put("&t", "event");
    }

    public d_2 b(String category) {
        hit.put("&ec", category);
        return this;
    }

    public d_2 a(String action) {
        hit.put("&ea", action);
        return this;
    }

    public d_2 c(String label) {
        hit.put("&el", label);
        return this;
    }

    public d_2 a(long value) {
        hit.put("&ev", Long.toString(value));
        return this;
    }

    public d_2 a(int index, String dimension) {
        hit.put("&cd" + index, dimension);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
