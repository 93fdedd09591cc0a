// Stand-in for mpv-android's MPVLib (the libmpv binding): plays on Android's MediaPlayer, keeps properties, reports them and events to the observers.
package is.xyz.mpv;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MPVLib {
	// mpv's event ids
	public static final int MPV_EVENT_END_FILE = 7;
	public static final int MPV_EVENT_FILE_LOADED = 8;

	private static final List<EventObserver> observers = new CopyOnWriteArrayList<EventObserver>();
	private static final Map<String, Object> properties = new HashMap<String, Object>();
	private static Handler handler;
	private static MediaPlayer player;
	private static boolean loaded;
	private static SurfaceHolder display;

	/** Reports time-pos every second while playing. */
	private static final Runnable timePosTicker = new Runnable() {
		@Override
		public void run() {
			if (player == null || !loaded) return;
			report("time-pos", player.getCurrentPosition() / 1000);
			if (player.isPlaying()) handler.postDelayed(this, 1000);
		}
	};

	public static void create() {
		destroy();
		// Playback runs on Android's MediaPlayer here. Only pause, mute and path, plus the
		// reported time-pos, duration and cache-buffering-state, act as mpv properties.
		properties.put("pause", false);
		properties.put("mute", false);
		// MediaPlayer decodes with the platform's (hardware) codecs
		properties.put("hwdec-active", true);
	}

	public static void destroy() {
		release();
		properties.clear();
		observers.clear();
	}

	public static void addObserver(EventObserver o) {
		observers.add(o);
	}

	public static void attachSurface(SurfaceHolder holder) {
		display = holder;
		if (player != null) player.setDisplay(holder);
	}

	/** Supports "loadfile <url>", "seek <seconds> [absolute|relative]" and "stop". */
	public static void command(String[] cmd) {
		// Commands other than these three are ignored, and seek accepts whole seconds only because
		// of Integer.parseInt. libmpv runs every command it knows and takes fractional seconds.
		if ("loadfile".equals(cmd[0])) {
			load(cmd[1]);
		} else if ("seek".equals(cmd[0]) && player != null && loaded) {
			int sec = Integer.parseInt(cmd[1]);
			if (cmd.length < 3 || !"absolute".equals(cmd[2])) sec += player.getCurrentPosition() / 1000;
			player.seekTo(Math.max(0, sec) * 1000);
			report("time-pos", Math.max(0, sec));
		} else if ("stop".equals(cmd[0])) {
			release();
			event(MPV_EVENT_END_FILE);
		}
	}

	private static void load(String url) {
		release();
		handler = new Handler(Looper.getMainLooper());
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				loaded = true;
				report("duration", mp.getDuration() / 1000);
				report("cache-buffering-state", 100);
				event(MPV_EVENT_FILE_LOADED);
				applyPause();
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) report("cache-buffering-state", 0);
				else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) report("cache-buffering-state", 100);
				return false;
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				report("time-pos", mp.getDuration() / 1000);
				event(MPV_EVENT_END_FILE);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				release();
				event(MPV_EVENT_END_FILE);
				return true;
			}
		});
		properties.put("path", url);
		try {
			player.setDataSource(url);
			if (display != null) player.setDisplay(display);
			player.prepareAsync();
		} catch (Exception e) {
			release();
			event(MPV_EVENT_END_FILE);
		}
	}

	private static void release() {
		if (handler != null) handler.removeCallbacks(timePosTicker);
		loaded = false;
		if (player != null) player.release();
		player = null;
	}

	private static void applyPause() {
		if (player == null || !loaded) return;
		boolean pause = Boolean.TRUE.equals(properties.get("pause"));
		if (pause && player.isPlaying()) {
			player.pause();
		} else if (!pause && !player.isPlaying()) {
			player.start();
			handler.removeCallbacks(timePosTicker);
			handler.post(timePosTicker);
		}
	}

	public static void setPropertyBoolean(String name, boolean value) {
		properties.put(name, value);
		if ("pause".equals(name)) applyPause();
		else if ("mute".equals(name) && player != null) player.setVolume(value ? 0 : 1, value ? 0 : 1);
		// Each observer is told of every property set here, even if it never asked. With libmpv,
		// observers hear only about properties they registered to observe.
		for (EventObserver o : observers) o.eventProperty(name, value);
	}

	public static Boolean getPropertyBoolean(String name) {
		return (Boolean) properties.get(name);
	}

	public static void setPropertyInt(String name, int value) {
		if ("time-pos".equals(name)) command(new String[] { "seek", String.valueOf(value), "absolute" });
		else properties.put(name, value);
	}

	public static String getPropertyString(String name) {
		Object value = properties.get(name);
		return value == null ? null : String.valueOf(value);
	}

	public static void setPropertyString(String name, String value) {
		properties.put(name, value);
		for (EventObserver o : observers) o.eventProperty(name, value);
	}

	private static void report(String property, long value) {
		for (EventObserver o : observers) o.eventProperty(property, value);
	}

	private static void event(int eventId) {
		for (EventObserver o : observers) o.event(eventId);
	}
}
