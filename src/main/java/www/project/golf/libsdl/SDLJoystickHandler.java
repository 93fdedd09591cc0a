package www.project.golf.libsdl;

import android.view.MotionEvent;

/**
 * The base handler consumes no motion events and has no devices to poll.
 */
class SDLJoystickHandler {

    /**
     * Default handler: consumes no motion events.
     */
    public boolean handleMotionEvent(MotionEvent event) {
        return false;
    }

    /**
     * Default handler: there are no input devices to poll.
     */
    public void pollInputDevices() {
        return;
    }
}
