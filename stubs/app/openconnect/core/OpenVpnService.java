// Stand-in for the VPN engine's service (app.openconnect, a device-level VPN, not rebuilt): it carries no traffic, marks a known profile connected, and tells its connectors of each change and once a second while connected.
package app.openconnect.core;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpenVpnService extends Service {
    public static class Stats {
        public long rxBytes, txBytes;
    }

    public class LocalBinder extends Binder {
        OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    public Date startTime;
    private int state = 6;
    private final Stats stats = new Stats();
    final List<VPNConnector> connectors = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            if (state == 5) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ProfileManager.get(intent.getStringExtra(getPackageName() + ".UUID")) != null) {
            state = 5;
            startTime = new Date(System.currentTimeMillis());
            handler.removeCallbacks(tick);
            tick.run();
        }
        return START_NOT_STICKY;
    }

    public void stopVPN() {
        state = 6;
        handler.removeCallbacks(tick);
        update();
    }

    private void update() {
        for (VPNConnector connector : new ArrayList<>(connectors)) {
            connector.onUpdate(this);
        }
    }

    public int getConnectionState() {
        return state;
    }

    public String getConnectionStateName() {
        return state == 5 ? "CONNECTED" : "DISCONNECTED";
    }

    public Stats getStats() {
        return stats;
    }

    public void startActiveDialog(Activity activity) {
    }

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        int exp = 0;
        double value = bytes;
        while (value >= unit && exp < 5) {
            value /= unit;
            exp++;
        }
        return exp == 0 ? bytes + " B" : String.format("%.1f %cB", value, "kMGTP".charAt(exp - 1));
    }

    public static String formatElapsedTime(long since) {
        long seconds = (System.currentTimeMillis() - since) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
