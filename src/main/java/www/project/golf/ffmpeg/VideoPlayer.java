/*
 * Java side of a native player: native methods do the work, and setSurface hands the rendering
 * Surface to native code.
 */
package www.project.golf.ffmpeg;

import android.view.Surface;

public class VideoPlayer {
    private Object mSurfaceHolder;

    public void setSurface(Surface surface) {
        mSurfaceHolder = null;
        setVideoSurface_(surface);
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null) {
        }
    }

    //native的调用方法
    public native static int nativeInit_();

    private native void reset_();

    private native void setVideoSurface_(Surface surface);

    private native void setDataSource_(String path, String[] keys, String[] values);

    private static final String[] JNI_LIBRARIES = {
            "SDL2",
            "main",
    };

    static {
        // Libraries load in array order, SDL2 then main, before nativeInit_ runs once per class
        // load; a missing library throws UnsatisfiedLinkError and the class fails to initialize.
        for (int i = 0; i < JNI_LIBRARIES.length; ++i)
            System.loadLibrary(JNI_LIBRARIES[i]);
        nativeInit_();
    }
}
