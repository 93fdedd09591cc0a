/*
 * Keeps a registry of activity windows, mapping each decor view to a title and class label. In
 * debuggable builds it serves that registry on a loopback socket from one daemon thread. Each
 * connection carries one command line, and the reply is built into a string under the object lock
 * and then written before the connection closes. Windows are named by the hex identity hash of
 * their decor view, the id that LIST prints and DUMP expects.
 */
package www.project.golf.libsdl.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 调试用的视图服务器：可调试的安装包在本机4939端口接受层级查看命令
 * （LIST列出窗口，GET_FOCUS取当前窗口，DUMP hash输出该窗口的视图树，PROTOCOL/SERVER版本），
 * 每行一条，以"DONE."结束。不可调试时只登记窗口，不开端口。
 */
public class ViewServer implements Runnable {

	private static final int PORT = 4939;
	/**
	 * One shared instance. get creates it on the first call, so the server thread starts at most
	 * once per process.
	 */
	private static ViewServer sServer;

	/**
	 * LinkedHashMap keeps LIST in registration order. Adding the same activity again overwrites
	 * its label without moving it.
	 */
	private final Map<View, String> windows = new LinkedHashMap<View, String>();
	private View focusedWindow;

	public static synchronized ViewServer get(Context context) {
		if (sServer == null) {
			sServer = new ViewServer();
			// Non-debuggable builds still get the instance, so the add and remove calls work, but
			// no socket is opened.
			if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				Thread thread = new Thread(sServer, "ViewServer");
				// A daemon thread, so this endless accept loop does not keep the JVM alive.
				thread.setDaemon(true);
				thread.start();
			}
		}
		return sServer;
	}

	public synchronized void addWindow(Activity activity) {
		windows.put(activity.getWindow().getDecorView(), activity.getTitle() + "/" + activity.getClass().getName());
	}

	public synchronized void removeWindow(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		windows.remove(decor);
		// Clears the focus too, so GET_FOCUS does not report a window that was removed.
		if (focusedWindow == decor) {
			focusedWindow = null;
		}
	}

	public synchronized void setFocusedWindow(Activity activity) {
		focusedWindow = activity.getWindow().getDecorView();
	}

	@Override
	public void run() {
		try (ServerSocket server = new ServerSocket(PORT, 10, InetAddress.getByName("127.0.0.1"))) {
			while (true) {
				// Serves one client at a time. The next connection waits in the backlog until this
				// one is answered and closed.
				try (Socket client = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
					BufferedWriter out = new BufferedWriter(new OutputStreamWriter(client.getOutputStream()));
					String line = in.readLine();
					if (line != null) {
						// The reply is assembled in memory, so the lock taken by answer is held
						// while the registry is read but not while writing to the socket.
						StringWriter reply = new StringWriter();
						BufferedWriter buffered = new BufferedWriter(reply);
						answer(line.trim(), buffered);
						buffered.flush();
						out.write(reply.toString());
					}
					out.flush();
				} catch (IOException e) {
					// 客户端断开，继续等下一个
				}
			}
		} catch (IOException e) {
			// 端口被占用，不提供服务
		}
	}

	private synchronized void answer(String command, BufferedWriter out) throws IOException {
		if ("PROTOCOL".equalsIgnoreCase(command) || "SERVER".equalsIgnoreCase(command)) {
			out.write("4\n");
		} else if ("LIST".equalsIgnoreCase(command)) {
			for (Map.Entry<View, String> e : windows.entrySet()) {
				out.write(Integer.toHexString(System.identityHashCode(e.getKey())) + " " + e.getValue() + "\n");
			}
			out.write("DONE.\n");
		} else if ("GET_FOCUS".equalsIgnoreCase(command)) {
			// A focused window that was since removed counts as no focus, and the reply is then
			// just an empty line.
			if (focusedWindow != null && windows.containsKey(focusedWindow)) {
				out.write(Integer.toHexString(System.identityHashCode(focusedWindow)) + " " + windows.get(focusedWindow));
			}
			out.write("\n");
		} else if (command.toUpperCase().startsWith("DUMP ")) {
			// The text after "DUMP " must be a hex hash as LIST prints it. An unknown hash yields
			// only DONE.
			String hash = command.substring(5).trim();
			for (View window : windows.keySet()) {
				// Identity hashes are not guaranteed unique, so every window that matches is
				// dumped.
				if (Integer.toHexString(System.identityHashCode(window)).equals(hash)) {
					dump(window, 0, out);
				}
			}
			out.write("DONE.\n");
		} else {
			out.write("UNKNOWN\n");
		}
	}

	private static void dump(View view, int depth, BufferedWriter out) throws IOException {
		// One space per level indents each child under its parent.
		for (int i = 0; i < depth; i++) {
			out.write(' ');
		}
		out.write(view.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(view)) + " id="
				+ view.getId() + " " + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x"
				+ view.getHeight() + " visibility=" + view.getVisibility() + "\n");
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child != null) {
					dump(child, depth + 1, out);
				}
			}
		}
	}
}
