/*
 * Shows a language list in a dialog-sized window and saves the chosen language. onCreate sizes the
 * window, wires the buttons and starts LanguageAsyn to fill the list. A row tap records
 * adapter.selected, and the check button reads that row back. On confirm it writes the language
 * code, id and name to the "kara_language" preferences, sets JsonManager.countryId and returns
 * RESULT_OK. When opened with SPLASH_SCREEN true, a missing list or selection falls back to
 * English instead of blocking.
 */
package hana.singkaraoke.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.platform.utility.SharedPreferenceUtil;
import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.LanguageAdapter;
import hana.singkaraoke.team.manager.JsonManager;
import hana.singkaraoke.team.model.LanguageModel;
import hana.singkaraoke.team.taskmanager.LanguageAsyn;

public class LanguageActivity extends Activity {
    public ListView lvCountry;
    public LanguageAdapter adapter;
    public ProgressBar pbWaiting;
    private boolean scrolling = false;
    private ImageButton btnCheck;
    private ImageButton btnCancel;
    private boolean isSplashScreen = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // Window height is 70% of the screen height, truncated: a 1920-pixel height gives 1344.
        wmlp.height = (int) (Utility.getResolution(this).getHeight() * 0.7f);
        getWindow().setAttributes(wmlp);

        btnCheck = (ImageButton) findViewById(R.id.imageButton_check_language);
        btnCancel = (ImageButton) findViewById(R.id.imageButton_cancel_language);
        pbWaiting = (ProgressBar) findViewById(R.id.progressBar_goi_wating);
        lvCountry = (ListView) findViewById(R.id.country);
        // Splash callers set this so the user can't leave without a language; any other caller
        // must pick one.
        isSplashScreen = getIntent().getBooleanExtra("SPLASH_SCREEN", false);


        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position,
                    long id) {
                // Only the index is kept. The adapter redraws to show the highlighted row, and the
                // check button resolves the model from this index.
                adapter.selected = position;
                adapter.notifyDataSetChanged();
            }

        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives the default RESULT_CANCELED.
                finish();
            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageModel model = null;
                // This class never assigns adapter, so it is null until the list has been
                // supplied. Confirming before that either stops with a toast or, from the splash,
                // uses English with id 1 and code EN.
                if (adapter == null) {
                    if (!isSplashScreen) {
                        Utility.showShortToast(LanguageActivity.this, getString(R.string.select_language_require));
                        return;
                    } else {
                        Utility.showShortToast(LanguageActivity.this, getString(R.string.select_language_require_default));
                        model = new LanguageModel(1, "English", "", "EN");
                    }
                } else {
                    model = (LanguageModel) adapter.getItem(adapter.selected);
                }
                // The same rule applies when the adapter returns no model for the selected index.
                if (model == null) {
                    if (!isSplashScreen) {
                        Utility.showShortToast(LanguageActivity.this, getString(R.string.select_language_require));
                        return;
                    } else {
                        Utility.showShortToast(LanguageActivity.this, getString(R.string.select_language_require_default));
                        model = new LanguageModel(1, "English", "", "EN");
                    }
                }
                // The result is set before finish so the caller sees RESULT_OK with the "OK"
                // extra.
                Bundle conData = new Bundle();
                conData.putString("OK", "OK");
                Intent intent = new Intent();
                intent.putExtras(conData);
                setResult(RESULT_OK, intent);

                // The _RP keys in the "kara_language" file hold the choice across launches, and
                // countryId updates the value JsonManager holds right now.
                SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(LanguageActivity.this, "kara_language");
                if (model != null) {
                    sharedPreferenceUtil.putValue("LANGUAGE_CODE_RP", model.getCode());
                    sharedPreferenceUtil.putValue("LANGUAGE_ID_RP", model.getId());
                    sharedPreferenceUtil.putValue("LANGUAGE_NAME_RP", model.getName());
                    JsonManager.countryId = model.getId();
                }

                finish();
            }
        });
        setTitle(getString(R.string.language_karaoke));
        new LanguageAsyn(this).execute();
    }
}
