// Stand-in for the VPN engine's profile store (app.openconnect, not rebuilt): profiles kept in memory by UUID.
package app.openconnect.core;

import app.openconnect.VpnProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {
    private static final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static Collection<VpnProfile> getProfiles() {
        return profiles.values();
    }

    static VpnProfile get(String uuid) {
        return profiles.get(uuid);
    }

    public static void delete(String uuid) {
        profiles.remove(uuid);
    }

    public static VpnProfile create(String hostname) {
        VpnProfile profile = new VpnProfile(hostname);
        profiles.put(profile.getUUIDString(), profile);
        return profile;
    }
}
