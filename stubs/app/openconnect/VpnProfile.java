// Stand-in for the VPN engine's profile (app.openconnect, not rebuilt): a server host name under a random UUID.
package app.openconnect;

import java.util.UUID;

public class VpnProfile {
    public final String hostname;
    private final UUID uuid = UUID.randomUUID();

    public VpnProfile(String hostname) {
        this.hostname = hostname;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getUUIDString() {
        return uuid.toString();
    }
}
