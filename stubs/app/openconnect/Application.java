// Stand-in for the VPN engine's application class (app.openconnect, not rebuilt): the app only casts getApplication() to it.
package app.openconnect;

public class Application extends android.app.Application {
}
