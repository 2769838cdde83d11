/*
 * Collects a username and password, checks that neither is blank, then locks the form and passes
 * both trimmed values to the OrderViewModel's login call. The FlagsListener callback unlocks the
 * form in both outcomes. On success it opens SitesActivity or HomeActivity in a fresh task, and on
 * failure it shows the server message in a dialog. setFormEnabled ties the inputs' enabled state
 * to the LoadingStateView, so the loading state is on while the form is locked. The privacy-policy
 * text opens WebViewActivity with a URL taken from string resources.
 */
package com.gardavik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.gardavik.callback.FlagsListener;
import com.gardavik.viewmodel.OrderViewModel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.LogUtils;
import com.gardavik.util.PrefsStore;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = LoginActivity.class.getCanonicalName();

    private OrderViewModel loginViewModel;
    private LoadingStateView progress;
    private EditText usernameField;
    private EditText passwordField;
    private CheckBox rememberMeBox;
    private MaterialButton loginButton;
    private MaterialButton forgotPasswordButton;
    private TextView privacyPolicyView;

    /**
     * The && short-circuits: when the username check reports blank, the password check never runs,
     * so only the first blank field is flagged.
     */
    private boolean validateInputs() {
        return !StringUtils.isBlankField(usernameField, "Please enter username!") &&
                !StringUtils.isBlankField(passwordField, "Please enter password!");
    }

    @Override
    public void setFormEnabled(boolean enabled) {
        super.setFormEnabled(enabled);
        this.usernameField.setEnabled(enabled);
        this.passwordField.setEnabled(enabled);
        this.rememberMeBox.setEnabled(enabled);
        this.loginButton.setEnabled(enabled);
        this.forgotPasswordButton.setEnabled(enabled);
        // Loading is the inverse of enabled, so locking the form for a request shows the loading
        // state and unlocking it hides that state.
        this.progress.setLoading(!enabled);
    }

    @Override
    public void initViews() {
        // The LoadingStateView wraps the activity's root view from ViewUtils rather than a view
        // looked up by id.
        this.progress = new LoadingStateView(ViewUtils.getRootView(this));
        this.usernameField = findViewById(R.id.et_user_id);
        this.passwordField = findViewById(R.id.et_password);
        this.rememberMeBox = findViewById(R.id.cb_remember_me);
        this.loginButton = findViewById(R.id.btn_login);
        this.forgotPasswordButton = findViewById(R.id.btn_forgot_password);
        this.privacyPolicyView = findViewById(R.id.tv_privacy_policy);
    }

    @Override
    public void setListeners() {
        this.loginButton.setOnClickListener(this);
        this.forgotPasswordButton.setOnClickListener(this);
        this.privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (validateInputs()) {
                    setFormEnabled(false);
                    // Both fields are trimmed before sending, so leading or trailing spaces are
                    // never part of the credentials. The form is unlocked again only inside the
                    // two callbacks below.
                    loginViewModel.login(this.usernameField.getText().toString().trim(), this.passwordField.getText().toString().trim(), new FlagsListener() {
                        @Override
                        public void onLoginSuccess(boolean hasDetails, boolean success) {
                            LogUtils.logInfoRaw(TAG, "onLoginSuccess: ");
                            setFormEnabled(true);
                            Intent intent;
                            // When hasDetails is true the user goes to site selection, marked as coming
                            // from login. Otherwise the fresh-login pref is set and clearDatabase(null)
                            // runs before HomeActivity opens.
                            if (hasDetails) {
                                intent = new Intent(LoginActivity.this, SitesActivity.class);
                                intent.putExtra(SitesActivity.EXTRA_FROM_LOGIN, true);
                            } else {
                                PrefsStore.setBooleanPref(LoginActivity.this, PrefsStore.isFreshLoginKey, true);
                                loginViewModel.clearDatabase(null);
                                intent = new Intent(LoginActivity.this, HomeActivity.class);
                            }
                            // NEW_TASK together with CLEAR_TASK removes this activity from the
                            // task, so pressing back on the next screen does not return to login.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LoginActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onLoginFailed(String message) {
                            LogUtils.logInfoRaw(TAG, "onLoginFailed: ");
                            setFormEnabled(true);
                            DialogHelper.showSorryMessage(LoginActivity.this, message);
                        }
                    });
                }
                break;

            case R.id.tv_privacy_policy:
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                // These are the same FILE_NAME and FILE_PATH keys that the media viewer activities
                // read from their intents.
                intent.putExtra("FILE_NAME", "Privacy Policy");
                intent.putExtra("FILE_PATH", getString(R.string.privacy_policy_url));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is scoped to this activity, so it outlives configuration changes. It is
        // fetched before the layout is set.
        loginViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void loadData() {
        // Clears every state of the loading view so the form starts out plainly visible.
        progress.hideAll();
    }

    @Override
    public void setupToolbar() {

    }
}
