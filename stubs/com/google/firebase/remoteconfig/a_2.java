// Stand-in for Firebase remote config (named a_2 by its callers). It keeps the defaults it is
// given and answers from them: c() getInstance, a(Map) setDefaults, a(c_2) setConfigSettings,
// b() getInfo, c(String) getString, b(String) getLong, a() activateFetched, a(long) fetch. There is
// no server here, so a fetch completes unsuccessfully and nothing fetched is ever activated.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.g;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static a_2 instance;
    private final Map<String, Object> defaults = new HashMap<>();
    private c_2 settings = new c_2(false);

    public static synchronized a_2 c() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(Map<String, Object> defaults) {
        this.defaults.putAll(defaults);
    }

    public void a(c_2 settings) {
        this.settings = settings;
    }

    public Info b() {
        return new Info();
    }

    public String c(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : value.toString();
    }

    public long b(String key) {
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean a() {
        return false;
    }

    public g<Void> a(long cacheExpirationSeconds) {
        return new g<>(false);
    }

    /** The config's info: a() is getConfigSettings. */
    public class Info {
        public c_2 a() {
            return settings;
        }
    }
}
