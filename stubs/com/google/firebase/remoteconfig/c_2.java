// Stand-in for Firebase remote config's settings (named c_2 by its callers); c() is
// isDeveloperModeEnabled. Its builder a_2: a(boolean) sets developer mode, a() builds.
package com.google.firebase.remoteconfig;

public class c_2 {
    final boolean developerMode;

    c_2(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public boolean c() {
        return developerMode;
    }

    public static class a_2 {
        private boolean developerMode;

        public a_2 a(boolean enabled) {
            developerMode = enabled;
            return this;
        }

        public c_2 a() {
            return new c_2(developerMode);
        }
    }
}
