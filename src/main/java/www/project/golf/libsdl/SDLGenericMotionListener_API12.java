/*
 * Routes generic motion events from a View. Joystick, gamepad and D-pad sources go to
 * SDLActivity's joystick handling, while mouse scroll and hover-move go to
 * SDLActivity.onNativeMouse. Anything else returns false, so Android keeps dispatching it.
 */
package www.project.golf.libsdl;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

/* Generic Motion (mouse hover, joystick...) events go here */
class SDLGenericMotionListener_API12 implements View.OnGenericMotionListener {
    // Generic Motion (mouse hover, joystick...)
    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        float x, y;
        int action;

        // The source is matched exactly, so a device that reports combined source bits falls
        // through to the default case.
        switch ( event.getSource() ) {
            case InputDevice.SOURCE_JOYSTICK:
            case InputDevice.SOURCE_GAMEPAD:
            case InputDevice.SOURCE_DPAD:
                return SDLActivity.handleJoystickMotionEvent(event);

            case InputDevice.SOURCE_MOUSE:
                action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_SCROLL:
                        // For scrolling, x and y carry the horizontal and vertical wheel amounts,
                        // not a pointer position.
                        x = event.getAxisValue(MotionEvent.AXIS_HSCROLL, 0);
                        y = event.getAxisValue(MotionEvent.AXIS_VSCROLL, 0);
                        SDLActivity.onNativeMouse(0, action, x, y);
                        return true;

                    case MotionEvent.ACTION_HOVER_MOVE:
                        x = event.getX(0);
                        y = event.getY(0);

                        SDLActivity.onNativeMouse(0, action, x, y);
                        return true;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // Event was not managed
        return false;
    }
}
