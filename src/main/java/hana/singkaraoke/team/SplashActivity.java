/*
 * Shows a full-screen splash image and waits for a network connection before choosing the first
 * screen. Each resume schedules a waitingOpenNetwork check on the shared handler. The first check
 * that finds a network clears the run flag, drops every other pending check and calls
 * executeUpgradeAsync. That call opens MainActivity if a language id is stored, or the language
 * picker otherwise, and onActivityResult then opens the main screen or closes. A check that finds
 * no network shows a dialog whose buttons post a new check, optionally after opening the wireless
 * settings.
 */
package hana.singkaraoke.team;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.platform.activitybase.ConfirmDialogActivity;
import com.platform.interfaces.OnConfirmDialogClick;
import com.platform.models.DensityMetrics;
import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;
import com.squareup.picasso.Picasso;

import hana.singkaraoke.team.adapter.LanguageAdapter;
import hana.singkaraoke.team.manager.JsonManager;

public class SplashActivity extends Activity implements OnConfirmDialogClick {
    /**
     * Delay in milliseconds between a resume and the first network check it schedules.
     */
    private static final int SPLASH_DISPLAY_TIME = 1500;
    ImageView iv;
    /**
     * Cleared by the first check that finds a network, so only that check reaches
     * executeUpgradeAsync.
     */
    boolean run = true;
    private waitingOpenNetwork wait;
    private Handler handler = new Handler();
    /**
     * Set once the main screen is opened. After that, onResume stops scheduling new checks.
     */
    private boolean isExecute = false;
    public LanguageAdapter adapter;
    public SharedPreferenceUtil sharedPreferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashing_screen_ex);

        // Same preferences file that MainPagerAdapter reads for its page title, so a language
        // stored here also renames that tab.
        sharedPreferenceUtil = new SharedPreferenceUtil(this, "kara_language");

        // The server URL is set before anything below can ask JsonManager for data.
        loadJniUrl();

        iv = (ImageView) findViewById(R.id.imageView_logo);

        DensityMetrics densityMetrics = Utility.getResolution(this);
        // The logo is resized to the screen resolution reported by Utility.getResolution, so it
        // fills the screen whatever the source size.
        Picasso.with(this).load(getSplashImage())
                .resize(densityMetrics.getWidth(), densityMetrics.getHeight())
                .into(iv);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on every return to this screen, so each resume schedules another check
        // until isExecute is set. It goes through the run flag and the field handler, so only one
        // check, this or a retry from the dialog, goes on to executeUpgradeAsync.
        if (!isExecute) {
            handler.postDelayed(new waitingOpenNetwork(), SPLASH_DISPLAY_TIME);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the splash ends the whole app process, not just this screen.
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    @Override
    public void yesClick() {
        final String appPackageName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the app's store listing through the market scheme.
            intent.setData(Uri
                    .parse("market://details?id="
                            + appPackageName));
            startActivity(intent);
        } catch (Exception ex) {
            Log.e("ERROR", Utility.getDefaultErrorMessage(this, ex));
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

    @Override
    public void noClick() {
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * Show dialog error when Network can not available.
     */
    private void showMSG() {
        // runOnUiThread runs the block at once when already on the UI thread and posts it there
        // otherwise, so the dialog is always built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String header = getString(R.string.header_disconnect_network_dialog);
                String text = getString(R.string.text_disconnect_network_dialog);

                ConfirmDialogActivity confirm = new ConfirmDialogActivity(SplashActivity.this, header, text);
                // The yes button carries the cancel label and retries the check; the no button
                // carries the settings label and opens the wireless settings.
                confirm.setYesValue(getString(R.string.button_cancle_disconnect_network_dialog));
                confirm.setNoValue(getString(R.string.button_settings_disconnect_network_dialog));
                confirm.setOnConfirmDialogClickImpl(new OnConfirmDialogClickImpl());
                confirm.show();
            }
        });
    }

    class OnConfirmDialogClickImpl implements OnConfirmDialogClick {

        @Override
        public void yesClick() {
            // Retry posts a fresh check with no delay on the same handler.
            wait = new waitingOpenNetwork();
            handler.post(wait);
        }

        @Override
        public void noClick() {
            try {
                wait = new waitingOpenNetwork();
                // The check is queued 300 ms ahead before the settings screen opens; returning
                // from settings also schedules a check through onResume.
                handler.postDelayed(wait, 300);
                Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(i);
            } catch (Exception e) {
                Log.e("ERROR", Utility.getDefaultErrorMessage(SplashActivity.this, e));
                Toast.makeText(getApplicationContext(),
                        Utility.getDefaultErrorMessage(SplashActivity.this, e),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onClose() {
            finish();
        }

    }

    class waitingOpenNetwork implements Runnable {
        int timewaiting = 300;
        private boolean killMe = false;

        @Override
        public void run() {

            // Both the network and the run flag must hold, so a check after the first success does
            // not start a second upgrade.
            if (Utility.checkNet(getApplicationContext())
                    && run) {
                run = false;
                // Removes every pending callback on this handler, including checks queued by
                // earlier resumes or dialog buttons.
                handler.removeCallbacksAndMessages(null);
                killRunnable();
                executeUpgradeAsync();

            } else {
                // Each check that finds no network opens its own dialog.
                showMSG();
            }
        }

        private void killRunnable() {
            killMe = true;
        }
    }

    public void loadJniUrl() {
        // The system property karaoke.url points the app at another server, e.g. the stand-in.
        String url = System.getProperty("karaoke.url", "http://203.0.113.10/~user/ssg/Redkaraoke.php");
        JsonManager.getInstance().setUrl(url);
        // The same value goes to the shared instance and to the static field, so code reading
        // either one sees it.
        JsonManager.URL = url;
    }

    protected int getSplashImage() {
        // Protected so a subclass can supply a different splash drawable.
        return R.drawable.splash_screen;
    }

    protected void executeUpgradeAsync() {
        // An id above 0 means a language was stored earlier, so the app goes straight to the main
        // screen. Otherwise the picker opens with request code MainActivity.LANGUAGE_REQUEST.
        int id = sharedPreferenceUtil.getIntegerValue("LANGUAGE_ID_RP");
        if (id > 0) {
            // The stored id is published to JsonManager before the main screen starts, so it is in
            // place when that screen loads data.
            JsonManager.countryId = id;
            isExecute = true;
            startMainActivity();
        } else {
            Intent i = new Intent(this, LanguageActivity.class);
            i.putExtra("SPLASH_SCREEN", true);
            startActivityForResult(i, MainActivity.LANGUAGE_REQUEST);
        }
    }

    protected void startMainActivity() {
        Intent mainIntent = new Intent(this,
                MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
        // stacking a second copy.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are required: the picker's request code, RESULT_OK and an "OK"
        // extra equal to "ok" in any letter case.
        if (requestCode == MainActivity.LANGUAGE_REQUEST && resultCode == RESULT_OK && data.getStringExtra("OK").equalsIgnoreCase("ok")) {
            isExecute = true;
            startMainActivity();
        } else {
            // Any other result, including a cancelled picker, closes the splash.
            finish();
        }
    }
}
