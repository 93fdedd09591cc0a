/*
 * Turns accelerometer readings into screen-orientation changes and reports each change to an
 * optional listener. The register call gets the sensor manager, sets the threshold and starts
 * events. The sensor callback compares the x and y axes against that threshold and notifies the
 * listener only when the detected orientation differs from the stored one. The unregister call
 * uses the manager that register obtained, so it must come after register.
 */
package www.project.golf.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

@SuppressLint("InlinedApi")
public class CNAccelerometerSensor {
	private Context context = null;
	private SensorManager mSensorManager = null;
	private Sensor mSensor = null;
	private double x;
	private double y;
	/**
	 * Threshold in m/s²: an axis must carry most of gravity (about 9.8) before an orientation is
	 * chosen; register sets it to 8.5.
	 */
	private double boundaryValue;
	/**
	 * -1 matches no constant, so the first reading past the threshold always notifies.
	 */
	private int orientation = -1;
	private ScreenOrientationListener listener;
	public final static int ORIENTATION_LANDSCAPE 			= 0;
	public final static int ORIENTATION_PORTRAIT 			= 1;
	public final static int ORIENTATION_REVERSE_LANDSCAPE 	= 8;
	
	
	private SensorEventListener lsn = new SensorEventListener() 
	{
		public void onSensorChanged(SensorEvent e) 
		{
			x = e.values[0];
			y = e.values[1];
			// Checked in order: landscape, then portrait, then reverse landscape. With x=9.0 and
			// y=1.0, landscape is chosen; when no axis passes ±8.5, the orientation is kept. The
			// stored-orientation check stops repeated events from notifying again.
			if (x > boundaryValue && orientation != ORIENTATION_LANDSCAPE) 
			{
				// The assignment stores the new orientation before the listener sees it.
				orientation_change(orientation = ORIENTATION_LANDSCAPE);
			} 
			else if (y > boundaryValue && orientation != ORIENTATION_PORTRAIT) 
			{
				orientation_change(orientation = ORIENTATION_PORTRAIT);
			}
			else if(x<-boundaryValue&& orientation != ORIENTATION_REVERSE_LANDSCAPE)
			{
				orientation_change(orientation = ORIENTATION_REVERSE_LANDSCAPE);
			}
		}

		public void onAccuracyChanged(Sensor s, int accuracy) {

		}
	};

	@SuppressWarnings("static-access")
	public CNAccelerometerSensor(Context context) 
	{
		this.context = context;
	}

	public void unregister() 
	{
		mSensorManager.unregisterListener(lsn);
	}

	public void register() 
	{
		boundaryValue = 8.5;
		mSensorManager = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensorManager.registerListener(lsn, mSensor,
				SensorManager.SENSOR_DELAY_UI);
	}

	public int getOrientation() 
	{
		return orientation;
	}

	public void setOrientation(int orientation) 
	{
		this.orientation = orientation;
	}

	public void setScreenOrientationListener(ScreenOrientationListener listener) 
	{
		this.listener = listener;
	}

	public interface ScreenOrientationListener 
	{
		void onOrientationChange(int orientation);
	}

	public void orientation_change(int orientation) 
	{
		if (listener != null) {
			listener.onOrientationChange(orientation);
		}
	}
}
