/*
 * Launcher screen that shows activity_splash and starts a SplashRunnable on a new thread; that
 * runnable waits and then opens the next screen.
 */
package ke.co.standardmedia.android.ktn;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher screen: shows the app name and logo while SplashRunnable waits, then opens the next
 * screen.
 */
public class Splash extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The wait runs off the main thread so the splash layout is drawn meanwhile.
		new Thread(new SplashRunnable(this)).start();
	}
}
