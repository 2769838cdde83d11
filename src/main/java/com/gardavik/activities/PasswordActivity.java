/*
 * Changes the signed-in user's password. Submit validates the three fields, shows a progress
 * dialog that cannot be cancelled, and posts a CHANGE_PASSWORD JSON body with the stored user id
 * and both passwords through ApiClient. A parsed response code of 200 saves the new password in
 * PrefsStore, closes the screen and shows a toast. Any other code shows the response label in an
 * error dialog, and a network error only dismisses the progress dialog.
 */
package com.gardavik.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;


import com.android.volley.VolleyError;

import com.gardavik.model2.CodeItem;
import com.gardavik.network.ApiClient;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;

    private Button submitButton;
    private ProgressDialog progressDialog;

    /**
     * The intent carries no extras, because the screen reads everything it needs from PrefsStore
     * and its own fields.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, PasswordActivity.class);
    }

    private JSONObject buildRequestJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST_TYPE_SENT", "CHANGE_PASSWORD");
            // emp_id comes from the stored user model. A JSONException is printed, and the partly
            // filled object is still returned.
            json.put("emp_id", PrefsStore.getUserModel(this).getUserId());
            // The passwords are sent untrimmed, so surrounding spaces count as part of them.
            json.put("old_password", oldPasswordField.getText().toString());
            json.put("new_password", newPasswordField.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private boolean validateInputs() {
        // The checks run in order and stop at the first failure, marking that field only. Example:
        // old "a", new "b", confirm "" flags confirm with "Invalid confirm password", and the
        // mismatch check is never reached.
        if (oldPasswordField.getText().toString().equals("")) {
            oldPasswordField.setError("Invalid old password");
            return false;
        } else if (newPasswordField.getText().toString().equals("")) {
            newPasswordField.setError("Invalid new password");
            return false;
        } else if (confirmPasswordField.getText().toString().equals("")) {
            confirmPasswordField.setError("Invalid confirm password");
            return false;
        } else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            confirmPasswordField.setError("Password don't match");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Changing Password");
        progressDialog.setMessage("Please wait wile we change your password...");
        // Non-cancelable so it stays up while the request runs; every callback branch dismisses
        // it.
        progressDialog.setCancelable(false);

        oldPasswordField = findViewById(R.id.et_old_password);
        newPasswordField = findViewById(R.id.et_new_password);
        confirmPasswordField = findViewById(R.id.et_confirm_password);

        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    public void setListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit: {
                if (validateInputs()) {
                    progressDialog.show();
                    ApiClient.getInstance(this).postServices(PasswordActivity.this, buildRequestJson(), new ApiClient.JsonObjectCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            // The fields keep their input, so the user can submit again.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(JSONObject json) {
                            CodeItem response = JsonMapper.parseResponse(json);
                            // The code is read from the JSON after JsonMapper.parseResponse maps
                            // it.
                            if (response.getCode() == 200) {
                                // The app's later sign-ins and Basic auth read the saved password.
                                PrefsStore.setStringPref(PasswordActivity.this, PrefsStore.passwordKey, newPasswordField.getText().toString());
                                progressDialog.dismiss();
                                hideKeyboard();
                                finish();
                                // The toast uses the application context because this activity has
                                // already been told to finish.
                                Toast.makeText(getApplicationContext(), "Password changed successfully.", Toast.LENGTH_SHORT).show();
                            } else {
                                progressDialog.dismiss();
                                DialogHelper.showErrorMessage(PasswordActivity.this, response.getLabel());
                            }
                        }
                    }, false);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it also hides the keyboard.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setupToolbar() {
        // Registering the toolbar as the support action bar is what makes the home item reach
        // onOptionsItemSelected.
        setSupportActionBar(findViewById(R.id.toolbar));
    }
}
