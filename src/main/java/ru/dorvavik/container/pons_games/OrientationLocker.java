/*
 * Pins an activity to the orientation it is showing now, so it stops following device rotation.
 * lockOrientation reads the configuration orientation and, from Froyo on, the display rotation,
 * then passes one of four fixed screen orientations to setRequestedOrientation on the activity
 * given to the constructor.
 */
package ru.dorvavik.container.pons_games;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

/**
 * Используется для блокировки текущей ориентации активити
 */

public final class OrientationLocker
{

	Activity activity;

	public OrientationLocker(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Lint's InlinedApi warning is silenced for the reverse orientation constants used below.
	 */
	@SuppressLint("InlinedApi")
	public final void lockOrientation()
	{
		int currentOrientation = activity.getResources().getConfiguration().orientation;
		switch (currentOrientation) 
		{
		case Configuration.ORIENTATION_PORTRAIT:
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else 
			{
				int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
				// Rotation 0 or 270 locks normal portrait; rotation 90 or 180 locks reverse
				// portrait.
				if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_180) 
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				else
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				}
			}
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else 
			{
				int rotation1 = activity.getWindowManager().getDefaultDisplay().getRotation();
				// Rotation 0 or 90 locks normal landscape; rotation 180 or 270 locks reverse
				// landscape.
				if (rotation1 != Surface.ROTATION_0 && rotation1 != Surface.ROTATION_90) 
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
				else
				{
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
			break;
		// Any other orientation value leaves the requested orientation as it was.
		default:
			break;
		}
	}

}
