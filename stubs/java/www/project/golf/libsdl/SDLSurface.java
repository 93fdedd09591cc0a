// Stand-in for SDL2's Java glue (SDLSurface): the surface SDL draws on; starts the SDL main thread once it has a size.
package www.project.golf.libsdl;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SDLSurface extends SurfaceView implements SurfaceHolder.Callback {
	private Thread sdlThread;

	public SDLSurface(Context context) {
		super(context);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnGenericMotionListener(new SDLGenericMotionListener_API12());
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (sdlThread == null && SDLActivity.mSingleton != null) {
			sdlThread = new Thread(new SDLMain(), "SDLThread");
			sdlThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
