// Stand-in for the User Messaging Platform's ConsentDebugSettings (not served here).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Ignores the id, and this Builder has no build().
         */
        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }
    }
}
