// Stand-in for the Firebase Remote Config internal ConfigContainer (d = the ABT experiments JSON); called members only.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;

public class ConfigContainer {
    public JSONArray d = new JSONArray();
}
