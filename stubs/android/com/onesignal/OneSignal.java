// Stand-in for the OneSignal push SDK (not served here): registers nothing.
package com.onesignal;

import android.content.Context;

/**
 * Here init() does nothing, unlike the OneSignal SDK, which starts push registration.
 */
public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }
}
