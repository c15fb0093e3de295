/*
 * Offers sign-in with Facebook or Google, or skipping straight to the main screen. onCreate
 * initialises the Facebook SDK with its callback manager and trackers, builds a Google API client,
 * and attaches listeners to the buttons. onActivityResult routes results by request code. The
 * Google code goes to handleSignInResult, which stores the account through insertUser and opens
 * MainActivity; every other code goes to the Facebook callback manager.
 */
package ke.co.standardmedia.android.ktn;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class Login extends FragmentActivity {

    ImageView googlePlusButton, facebookButton;
    TextView skipText;
    Typeface typeface;
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    private GoogleApiClient googleApiClient;
    private ProfileTracker profileTracker;
    DbAdapter database;

    /**
     * Request code that marks a result as coming from the Google sign-in intent; any other code is
     * passed on to Facebook.
     */
    static int signInRequestCode = 202;

    String userId, userName, userEmail, userPhotoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DbAdapter(this);
        // The SDK is initialised before the callback manager and trackers are created from it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new LoginAccessTokenTracker(this);
        profileTracker = new LoginProfileTracker(this);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        // enableAutoManage ties the client's connection to this activity's lifecycle; with the
        // null listener, connection failures get no handling here.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, null)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        // Facebook login results reach LoginCallback through callbackManager, which
        // onActivityResult feeds.
        LoginManager.getInstance().registerCallback(callbackManager, new LoginCallback(this));
        setContentView(R.layout.activity_login);
        typeface = AppUtils.loadThinFont(this);
        googlePlusButton = findViewById(R.id.googlePlus);
        facebookButton = findViewById(R.id.facebook);
        TextView textView = findViewById(R.id.tv1);
        textView.setTypeface(typeface);
        skipText = findViewById(R.id.skip);
        skipText.setTypeface(typeface);
        facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
        googlePlusButton.setOnClickListener(new RetryLoginClickListener(this));
        skipText.setOnClickListener(new OpenMainClickListener(this));
    }

    /**
     * The trackers run while the screen is started: they start again when it comes back from the
     * Facebook login, before its result arrives.
     */
    @Override
    protected void onStart() {
        super.onStart();
        accessTokenTracker.startTracking();
        profileTracker.startTracking();
    }

    @Override
    protected void onStop() {
        super.onStop();
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == signInRequestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates an intent to start the sign-in flow
     */
    final void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, signInRequestCode);
    }

    /**
     * Handles result prompted after the sign-in flow ends. If successful, gets account information from
     * the sign-in result.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            userId = acct.getId();
            userName = acct.getDisplayName();
            userEmail = acct.getEmail();
            // A missing photo becomes an empty string, so insertUser never gets null for it.
            userPhotoUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
            // The database is opened only for this insert and closed straight after.
            database.open();
            database.insertUser("google", userId, userName,
                    userEmail, userPhotoUrl);
            database.close();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish removes the login screen from the back stack, so back from the main screen
            // does not return here.
            finish();
        } else {
            // A failed or cancelled sign-in stays on this screen so the user can try again.
            Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show();
        }
    }

}
