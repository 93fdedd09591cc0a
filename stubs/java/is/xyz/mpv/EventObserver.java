// Stand-in for mpv-android's EventObserver: told of mpv property changes and events.
package is.xyz.mpv;

public interface EventObserver {
	void eventProperty(String property);

	void eventProperty(String property, long value);

	void eventProperty(String property, boolean value);

	void eventProperty(String property, String value);

	void event(int eventId);
}
