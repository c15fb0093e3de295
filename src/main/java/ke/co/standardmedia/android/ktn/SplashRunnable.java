package ke.co.standardmedia.android.ktn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

class SplashRunnable implements Runnable
{
	final Splash splash;

	SplashRunnable(Splash splash)
	{
		this.splash = splash;
	}

	@Override
	public void run()
	{
		try
		{
			// Two-second splash delay; an interrupt ends the wait early, but navigation still
			// follows.
			Thread.sleep(2000);
		}
		catch (Exception e)
		{
			// Navigation below runs whether or not the wait was interrupted
		}
		finally
		{
			final SharedPreferences prefs = splash.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			// Defaults to true, so a fresh install or cleared app data shows the teaser.
			boolean isFirstTime = prefs.getBoolean("my_first_time", true);

			if (isFirstTime)
			{
				// Record never launching again,
				// to prevent subsequent runs from
				// repeating the action
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("my_first_time", false);
				// commit writes synchronously, so the flag is stored before the teaser opens.
				editor.commit();

				// Show teaser
				final Intent intent = new Intent(splash, Teaser.class);
				splash.startActivity(intent);
				splash.finish();
			}
			else
			{
				// Skip teaser
				final Intent intent = new Intent(splash, MainActivity.class);
				splash.startActivity(intent);
				splash.finish();
			}
		}
	}
}
