// Stand-in for the Firebase Remote Config component registrar (a = its obfuscated factory method); Remote Config is not part of this build; called members only.
package com.google.firebase.remoteconfig;

import component.ComponentKey;
import component.ComponentLookup;

public class RemoteConfigRegistrar {
    public static Object a(ComponentKey key, ComponentLookup container) {
        throw new UnsupportedOperationException("Firebase Remote Config is not part of this build");
    }
}
