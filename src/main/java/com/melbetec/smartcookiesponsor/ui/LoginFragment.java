/*
 * Drives the sponsor login screen. onCreateView sets up Facebook login, inflates the layout and
 * stores its views, then hands clicks and the email/mobile choice to a LoginFragmentController. It
 * prefills credentials first from the stored user and then, for a SALESPERSON launch, from the
 * arguments. The public show and ui methods give feedback through toasts, dialogs, a snackbar and
 * the progress overlay, and most post their work with runOnUiThread so any thread can call them.
 * Selections go to the LoginFeatureController singleton, which also supplies the stored user and
 * the selected sponsor, and onDestroy closes the controller.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.models.User;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.LoginFragmentController;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;

/**
 * Acts only as the listener for the country-code spinner. The email/mobile spinner and all buttons
 * report to LoginFragmentController instead.
 */
public class LoginFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private View _view;
    /**
     * _etpassword sits in the rel_password row and _etpasword1 in the rel_password1 row. Prefill
     * writes to _etpasword1, while the failure handlers below reveal the rel_password row.
     */
    private CustomEditText _etUsername, _etpassword, _etpasword1, _etUserMobile, _countrycode;
    private CustomButton _login, _registration, _loginFb, _loginGoogle;
    private LoginFragmentController _loginController = null;
    private ProgressBar _progressBar;
    private RelativeLayout _rlProgressbar;
    private CustomTextView _tvPleaseWait;
    private TextView _forgotPassword;
    private CheckBox chk_box;
    private Spinner spinner, noSpinner;
    /**
     * showUserTypeMsg compares these labels, ignoring case, to decide which input row to show, so
     * renaming an entry changes that behaviour.
     */
    String[] userOption = {"Email ID", "Mobile No"};
    /**
     * onItemSelected passes the chosen entry unchanged to LoginFeatureController.setCoutryCode.
     */
    String[] numberOptn = {"+91", "+1"};
    boolean flag = false;
    private TextView _sponsorName;
    private RelativeLayout rel, rel1, relEmail, relPhone;
    //facebook
    private CallbackManager callbackManager;

    private TextView info;
    private LoginButton loginButton;
    String loginUserType;
    private CustomButton dev, test, produtn;
    private String country;
    String userEmailId;
    String userPassword;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SDK and callback manager are set up before inflation because the layout holds a
        // Facebook LoginButton, and onActivityResult later forwards into callbackManager.
        FacebookSdk.sdkInitialize(MainApplication.getContext());
        callbackManager = CallbackManager.Factory.create();
        // With no parent passed, layout attributes on the root element that depend on a parent are
        // not applied.
        _view = inflater.inflate(R.layout.mobile_sponsor_login, null);
        // _initUI must come first, because the spinner adapters, the listener registration and the
        // prefill below all use the views it stores in fields.
        _initUI();
        _loginController = new LoginFragmentController(this, _view);
        ArrayAdapter aa = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, userOption);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter must be in place before _isRememberme, which selects position 0 or 1 on this
        // spinner.
        spinner.setAdapter(aa);
        _registerUIListeners();
        // onCreateView runs on the main thread, so runOnUiThread runs the prefill Runnable at
        // once. The stored-user values are therefore in place before the argument prefill below
        // can overwrite them.
        _isRememberme();
        ArrayAdapter number = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, numberOptn);
        number.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        noSpinner.setAdapter(number);
        // Putting the constant first tolerates a missing LoginUser key, but getArguments() itself
        // must return a Bundle.
        if ("SALESPERSON".equals(getArguments().getString("LoginUser"))) {
            userEmailId = getArguments().getString("EmailID");
            userPassword = getArguments().getString("Password");
        }
        // The email field and _etpasword1 are replaced only when both values were passed.
        // Otherwise the stored-user values stay.
        if (userPassword != null && userEmailId != null) {
            flag = true;
            setEmailIdAndPassword();
        }
        return _view;
    }

    /**
     * Prefills from the stored user. A valid email goes to the email field with spinner position
     * 0. Any other value, such as a phone number, goes to the mobile field with position 1.
     * Remember-me is checked whenever a user is stored. With no stored user, email, password and
     * the checkbox are cleared. A stored user's password goes to et_password1.
     */
    private void _isRememberme() {
        User user = LoginFeatureController.getInstance().getUserInfoFromDB();
        if (user != null) {
            final String userEmail = user.getUserEmail();
            final String password = user.getPassword();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _etpasword1.setText(password);
                    if (isEmailValid(userEmail)) {
                        spinner.setSelection(0);
                        _etUsername.setText(userEmail);
                        chk_box.setChecked(true);
                    } else {
                        spinner.setSelection(1);
                        _etUserMobile.setText(userEmail);
                        chk_box.setChecked(true);
                    }

                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _etUsername.setText("");
                    _etpassword.setText("");
                    chk_box.setChecked(false);
                }
            });
        }
    }

    /**
     * Uses the platform's email pattern. The argument must not be null, because building a matcher
     * on null throws.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Only the email field and _etpasword1 change. The spinner selection and the remember-me
     * checkbox stay as _isRememberme left them.
     */
    public void setEmailIdAndPassword() {
        _etpasword1.setText(userPassword);
        _etUsername.setText(userEmailId);
    }

    /**
     * The window token comes from getView(), so the fragment's view must still exist when the
     * Runnable runs.
     */
    public void _hideKeyPad() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        });
    }

    private void _initUI() {
        rel = (RelativeLayout) _view.findViewById(R.id.rel_password1);
        rel1 = (RelativeLayout) _view.findViewById(R.id.rel_password);
        _etpasword1 = (CustomEditText) _view.findViewById(R.id.et_password1);
        relEmail = (RelativeLayout) _view.findViewById(R.id.rel_user1);
        relPhone = (RelativeLayout) _view.findViewById(R.id.rel_user2);
        _etUsername = (CustomEditText) _view.findViewById(R.id.et_username);
        _etUserMobile = (CustomEditText) _view.findViewById(R.id.et_usernamee);
        _etpassword = (CustomEditText) _view.findViewById(R.id.et_password);
        _login = (CustomButton) _view.findViewById(R.id.bt_login);
        _rlProgressbar = (RelativeLayout) _view.findViewById(R.id.rl_progress_bar);
        _progressBar = (ProgressBar) _view.findViewById(R.id.progressbar);
        _tvPleaseWait = (CustomTextView) _view.findViewById(R.id.tv_progress);
        _registration = (CustomButton) _view.findViewById(R.id.bt_Registration);
        chk_box = (CheckBox) _view.findViewById(R.id.chk_box);
        _forgotPassword = (TextView) _view.findViewById(R.id.tv_forgotPassword);
        info = (TextView) _view.findViewById(R.id.info);
        loginButton = (LoginButton) _view.findViewById(R.id.login_button);
        test = (CustomButton) _view.findViewById(R.id.btn_test);
        produtn = (CustomButton) _view.findViewById(R.id.btn_production);
        dev = (CustomButton) _view.findViewById(R.id.btn_dev);
        spinner = (Spinner) _view.findViewById(R.id.spinner);
        noSpinner = (Spinner) _view.findViewById(R.id.spinner1);
        _sponsorName = (TextView) _view.findViewById(R.id.tv_logintitle);
    }

    private void _registerUIListeners() {
        // The email/mobile choice and every click go to the controller. This fragment handles only
        // the country-code spinner.
        spinner.setOnItemSelectedListener(_loginController);
        noSpinner.setOnItemSelectedListener(this);
        _login.setOnClickListener(_loginController);
        _etpassword.setOnClickListener(_loginController);
        _registration.setOnClickListener(_loginController);
        _forgotPassword.setOnClickListener(_loginController);
        dev.setOnClickListener(_loginController);
        test.setOnClickListener(_loginController);
        produtn.setOnClickListener(_loginController);

    }

    /**
     * Toggles the overlay, the progress bar and the wait text together so they never show out of
     * step.
     */
    public void showOrHideLoadingSpinner(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (visibility) {
                    _rlProgressbar.setVisibility(View.VISIBLE);
                    _progressBar.setVisibility(View.VISIBLE);
                    _tvPleaseWait.setVisibility(View.VISIBLE);
                } else {
                    _rlProgressbar.setVisibility(View.GONE);
                    _progressBar.setVisibility(View.GONE);
                    _tvPleaseWait.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A toast appears only when flag is false. True does nothing.
     */
    public void showNoSponsorMessage(boolean flag) {
        if (flag == false) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getActivity(), "Please select sponsor", Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }

    public void showemailId(String emailid) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getActivity(), "Please enter EmailId", Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public void showMobileError(String mobile) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getActivity(), "Please Enter Your Mobile", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Only a false status gives feedback, through the snackbar in showNetworkMsg. True is ignored.
     */
    public void showNetworkMessage(boolean visibility) {

        final boolean netStatus = visibility;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (netStatus == false) {
                    showNetworkMsg();
                }

            }
        });
    }

    public void showGpsEnableMessage() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception while building or showing the dialog is printed and swallowed, so
                // the caller carries on.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("Please Enable GPS");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });

                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showNetworkMsg() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Anchored on this fragment's root view, with its background recoloured to
                // colorPrimaryDark.
                Snackbar snackbar = Snackbar.make(_view, "No Connection.Please check your network\n setting and try again.", Snackbar.LENGTH_SHORT);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.colorPrimaryDark));
                snackbar.show();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here lets the Facebook callback manager receive the results of login
        // activities started from this fragment.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing once and clearing the reference means a repeated call skips the controller.
        if (_loginController != null) {
            _loginController.close();
            _loginController = null;
        }
    }

    public void showloginsuccesmassage(boolean visibility) {

        final boolean loginstatus = visibility;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a failed login shows a toast. Success gives no feedback here.
                if (loginstatus == false) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.login_Unsuccefull), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void showNoShpList() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the rel_password row and hides rel_password1, which moves password entry
                // to _etpassword. showbadRequestMessage and uiUnOtherised make the same switch
                // before their own toast.
                rel1.setVisibility(View.VISIBLE);
                rel.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.login_Unsuccefull), Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void showbadRequestMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rel1.setVisibility(View.VISIBLE);
                rel.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.BadRequest), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void passwordforgoted(boolean visibility) {

        final boolean loginstatus = visibility;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // True shows the reset-confirmation dialog and false shows a failure toast.
                if (loginstatus == true) {
                    showPaswordResetMessage();
                } else
                    Toast.makeText(getActivity(), "O!ops, password didn't reset", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showPaswordResetMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dialog errors are printed and swallowed, as in showGpsEnableMessage.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("Your password has been reset.Please check your email and SMS inbox.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });

                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void uiUnOtherised() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rel1.setVisibility(View.VISIBLE);
                rel.setVisibility(View.INVISIBLE);
                Toast toast = Toast.makeText(getActivity(), "Request not authorised", Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }

    public void ShopeMessage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dialog errors are printed and swallowed, as in the other alert methods.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                    builder.setMessage("Please select shop first");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs directly, not through runOnUiThread, so it must be called on the main thread. Example:
     * position 1 selects "Mobile No", which shows the phone row, hides the email row and records
     * setUserEmailType(false). INVISIBLE keeps the hidden row's space in the layout.
     */
    public void showUserTypeMsg(int position) {
        spinner.setSelection(position);
        String selState = (String) spinner.getSelectedItem();
        if (selState.equalsIgnoreCase("Email ID")) {
            relEmail.setVisibility(View.VISIBLE);
            relPhone.setVisibility(View.INVISIBLE);
            // The recorded type tells LoginFeatureController whether the username is an email or a
            // mobile number.
            LoginFeatureController.getInstance().setUserEmailType(true);
        } else if (selState.equalsIgnoreCase("Mobile No")) {
            relEmail.setVisibility(View.INVISIBLE);
            relPhone.setVisibility(View.VISIBLE);
            LoginFeatureController.getInstance().setUserEmailType(false);
        }
    }

    public void showEmailMessage(final String username, final String Password) {

        // The username is checked first, so the password prompt appears only when a username is
        // present. When both are filled nothing is shown.
        if (TextUtils.isEmpty(username)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        } else if (TextUtils.isEmpty(Password)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getActivity(), "Please enter password", Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }


    public void showCredentialMessage(String username, String Password, String mobile) {
        // This check stands apart from the chain below, so when all three values are empty two
        // toasts are queued: credentials, then email.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(Password) && TextUtils.isEmpty(mobile)) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getActivity(), "Please enter credentials", Toast.LENGTH_LONG);
                    toast.show();
                }
            });

        }
        // Only the first empty value, checked in the order username, mobile, password, gets a
        // toast. For example, a filled username with an empty mobile prompts for the mobile even
        // if the password is also empty.
        if (TextUtils.isEmpty(username)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        } else if (TextUtils.isEmpty(mobile)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getActivity(), "Please Enter Your Mobile Number", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        } else if (TextUtils.isEmpty(Password)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getActivity(), "Please enter password", Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: picking position 1 stores "+1" as the country code, and position 0 stores
        // "+91".
        noSpinner.setSelection(position);
        // The cast holds because the adapter is built from the String array numberOptn.
        country = (String) noSpinner.getSelectedItem();
        LoginFeatureController.getInstance().setCoutryCode(country);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * A selected sponsor must exist in LoginFeatureController, because its company name is read
     * without a null check.
     */
    public void uiCompanyName() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
                _sponsorName.setText(sponsor.getSponsorCompany());
            }
        });

    }
}
