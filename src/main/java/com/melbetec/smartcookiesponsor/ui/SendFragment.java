/*
 * Collects a person's names, email and phone on a form and sends an invitation request to the
 * server for the sponsor chosen at login, then reports the outcome with toasts. onCreate binds the
 * views and wires the button. A click validates the input and calls _fetchSendRequestFromServer,
 * which first registers this activity with event notifier 10 and then hands the fields to the send
 * request controller. The server's answer comes back through eventNotify, which unregisters the
 * activity and shows a message for the event code. The views must be bound before the button
 * listener is attached, and a sponsor must be set before any click.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.network.NetworkManager;
import com.melbetec.smartcookiesponsor.notification.EventNotifier;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.SendRequestFeatureControllerold;

import java.io.InputStream;
import java.util.Calendar;

/**
 * Implements IEventListener so the notifiers can deliver server and network events to eventNotify,
 * and View.OnClickListener for the onClick handler below.
 */
public class SendFragment extends AppCompatActivity implements IEventListener, View.OnClickListener {
    /**
     * The simple class name, used as the log tag when eventNotify logs each incoming event code.
     */
    private final String _TAG = this.getClass().getSimpleName();

    RadioButton rbtn_male, rbtn_female;
    EditText etxt_first_name, etxt_middle_name, etxt_last_name, etxt_email,
            etxt_phone, etxt_dob, etxt_age, etxt_gender, etxt_username, etxt_password, etxt_adress,
            etxt_city, etxt_state, etxt_country, etxt_collegename, etxt_PrnNo, etxt_Dept, etxt_Branch,
            etxt_year, etxt_semester, etxt_div, etxt_hobbies, etxt_class;
    Button btn_update_profile;
    Spinner spn_countrycode;
    Spinner send_spinner;
    private int day, year;
    private int month;
    Toolbar mToolbar;
    RelativeLayout rel_education, rel_profile;
    private static int RESULT_LOAD_IMAGE = 1;
    RadioGroup rgrpsex;

    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final String IMAGE_DIRECTORY_NAME = "SmartStudent";

    byte[] bb = null;
    ImageView imgprofile;
    String picturePath = "";


    private RelativeLayout _rlProgressview;

    private String _schoolId;
    private String _teacherId;

    private SendFragment _sendrequestfragment;

    private TextInputLayout input_first_name, input_middle_name, input_last_name, input_email,
            input_phone, input_dob, input_age, input_gender, input_username, input_password, input_adress, input_city,
            input_state, input_country;


    /**
     * Labels for the spinner. The click handler maps position 0 to one entity type and any other
     * position to the second, so reordering this array changes what is sent to the server.
     */
    String[] userOption =
            {
                    "Teacher",
                    "Student"

            };

    InputStream is = null;

    String str_first_name = "";
    String str_middle_name = "";
    String str_last_name = "";
    String str_email = "";
    String str_phone = "";
    String str_dob = "";
    String str_age = "";
    String str_gender = "";
    String str_username = "";
    String str_password = "";
    String str_adress = "";
    String str_city = "";
    String str_state = "";
    String str_country = "";
    String str_collegename = "";
    String str_PrnNo = "";
    String str_Dept = "";
    String str_Branch = "";
    String base64String = "";
    String str_year = "";
    String str_semester = "";
    String str_class = "";
    String str_div = "";

    String str_hobbies = "";
    TextView txt_tab1_tab_selector, txt_tab2_tab_selector;
    String str_country_code = "";

    /**
     * Created once when the activity object is built, so the date picker measures age against that
     * moment rather than the moment a date is picked.
     */
    Calendar c = Calendar.getInstance();
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private Uri fileUri;
    static final int DATE_PICKER_ID = 1111;
    /**
     * Static, so it is shared by every instance of this activity. onCreate refreshes it from the
     * login controller, and both click handlers dereference it, so it must be non-null before any
     * click.
     */
    static Sponsor sponsor;
    private boolean mShowingBack = false;

    /**
     * Stores the picked date in the day, month and year fields and writes it to the date of birth
     * box as day/month/year without zero padding. For example, picking 5 March 2000 arrives as
     * month 2 and is shown as 5/3/2000.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            // age in years between today and the selected date
            long age = (c.getTimeInMillis() - cal.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS / 365;
            // Calendar months are zero-based
            month = month + 1;
            // The month field keeps this 1-based value after the callback returns, unlike the
            // 0-based value the picker delivered.
            etxt_dob.setText(day + "/" + month + "/" + year);
        }
    };

    /**
     * Order matters here. The content view must be set before _InitControls looks up views, and
     * _InitControls must run before the adapter is set on send_spinner and before
     * handleButtonClick reads btn_update_profile, otherwise both would be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_send_request);
        // Pans the window instead of resizing it when the soft keyboard opens, so the focused
        // field stays visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        // Kept so that eventNotify can reach the message helpers through this reference.
        _sendrequestfragment = this;
        _InitControls();

        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, userOption);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        send_spinner.setAdapter(aa);
        handleButtonClick();

    }

    /**
     * Handles events from the notifiers and returns 2 whatever the code. Each case first
     * unregisters this activity from the notifier that raised it, so one registration is consumed
     * by one handled reply, and each new send registers again. The helpers it calls post their
     * toasts through runOnUiThread, so this method may be invoked off the UI thread.
     */
    @Override
    public int eventNotify(int eventCode, Object eventData) {
        int screenToDisplay = 2;
        // The cast expects the event data to be a ServerResponse or null. With null, the error
        // code stays -1, so case 5009 then shows no toast.
        ServerResponse serverResponse = (ServerResponse) eventData;
        int errorCode = -1;

        if (serverResponse != null) {
            errorCode = serverResponse.getErrorCode();

        }
        Log.i(_TAG, eventCode + "");
        // notifier 10 carries the send request events, notifier 1 the network events
        switch (eventCode) {

            // Counts as success only when the server error code is 0. In that case two toasts are
            // queued: the localized request-sent text and a fixed English confirmation. Any other
            // code just ends the listening.
            case 5009:
                EventNotifier eventNotifierlogin = (EventNotifier) NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin.unRegisterListener(this);
                if (errorCode == 0) {
                    sendRequestPoint();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SendFragment.this, "Request Send Successfully..!!", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                break;

            // Stops listening and shows nothing to the user.
            case 5010:
                EventNotifier eventNotifier5 = (EventNotifier) NotifierFactory.getInstance().getNotifier(10);
                eventNotifier5.unRegisterListener(this);

                break;
            // Stops listening, then tells the user the request is already registered.
            case 5011:
                EventNotifier eventNotifierlogin1 = (EventNotifier) NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin1.unRegisterListener(this);
                _sendrequestfragment.usealreadyregister();


                break;
            // Stops listening, then tells the user the input was rejected as invalid.
            case 5012:
                EventNotifier eventNotifierlogin2 = (EventNotifier) NotifierFactory.getInstance().getNotifier(10);
                eventNotifierlogin2.unRegisterListener(this);

                _sendrequestfragment.sendrequestinvalidinput();

                break;

            // Network events: 100 shows the network-available toast, and -1 (an event code here,
            // distinct from the error code default above) shows the unavailable one.
            case 100:
                EventNotifier eventNotifiernetwork = (EventNotifier) NotifierFactory.getInstance().getNotifier(1);
                eventNotifiernetwork.unRegisterListener(this);
                showNetworkMessage(true);

                break;
            case -1:
                EventNotifier event = (EventNotifier) NotifierFactory.getInstance().getNotifier(1);
                event.unRegisterListener(this);
                showNetworkMessage(false);
                break;
        }
        return screenToDisplay;
    }


    /**
     * Shows the localized request-sent toast. It is posted to the UI thread because eventNotify,
     * its caller, may run on another thread.
     */
    public void sendRequestPoint() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.Request_send), Toast.LENGTH_LONG).show();
            }
        });

    }


    public void usealreadyregister() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.Request_already_registered), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void sendrequestinvalidinput() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.Request_invalid_input), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * true shows the network-available message and false the unavailable one. The parameter is
     * final so the Runnable can capture it.
     */
    public void showNetworkMessage(final boolean visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visibility) {
                    Toast toast2 = Toast.makeText(SendFragment.this, getString(R.string.network_available), Toast.LENGTH_LONG);
                    toast2.show();
                } else {
                    Toast toast2 = Toast.makeText(SendFragment.this, getString(R.string.network_unavailable), Toast.LENGTH_LONG);
                    toast2.show();
                }
            }
        });
    }

    /**
     * Binds only the button, the spinner and five text fields used by the send flow. All other
     * view fields stay null.
     */
    private void _InitControls() {
        btn_update_profile = (Button) findViewById(R.id.btn_update_profile);
        send_spinner = (Spinner) findViewById(R.id.send_spinner);
        etxt_first_name = (EditText) findViewById(R.id.etxt_first_name);
        etxt_middle_name = (EditText) findViewById(R.id.etxt_middle_name);
        etxt_last_name = (EditText) findViewById(R.id.etxt_last_name);
        etxt_email = (EditText) findViewById(R.id.etxt_email_adress);
        etxt_phone = (EditText) findViewById(R.id.etxt_phone_number);

    }

    private void handleButtonClick() {
        btn_update_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkManager.isNetworkAvailable()) {
                    String Fname = etxt_first_name.getText().toString();
                    String mname = etxt_middle_name.getText().toString();
                    String lname = etxt_last_name.getText().toString();
                    String email = etxt_email.getText().toString();
                    String Phone = etxt_phone.getText().toString();
                    // Sender entity type, platform, country code and status are fixed values sent
                    // with every request. The sender id is the logged-in sponsor's id, turned into
                    // a string.
                    String senderEntityId = "108";
                    String platform = "Android";
                    String countrycode = "91";
                    String requestStatus = "request_sent";
                    _teacherId = String.valueOf(sponsor.getSponsorId());
                    // The spinner's Teacher sends entity type 103, Student 105; onClick below sends 108.
                    String entityType = send_spinner.getSelectedItemPosition() == 0 ? "103" : "105";
                    String tComplName = sponsor.getSponsorName();
                    if ((email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
                        // The error is shown on the email field itself, and a later valid entry
                        // clears it in the else branch.
                        etxt_email.setError("enter a valid email address");
                    } else {
                        etxt_email.setError(null);
                        if (!TextUtils.isEmpty(Fname)) {
                            if (!TextUtils.isEmpty(email)) {
                                // Any one of these three fields is enough; the request is blocked
                                // only when all of them are empty.
                                if (!TextUtils.isEmpty(mname) || !TextUtils.isEmpty(lname) || !TextUtils.isEmpty(Phone)) {
                                    _fetchSendRequestFromServer(_teacherId, senderEntityId, entityType, countrycode,
                                            Phone, email, Fname, mname, lname, platform, requestStatus, tComplName);
                                } else {
                                    sendrequestvalidation();
                                }
                            } else {
                                etxt_email.requestFocus();
                            }
                        } else {
                            etxt_first_name.requestFocus();
                        }
                    }

                }

            }
        });
    }

    /**
     * Listens on notifier 10 so that the server's reply to the next send reaches eventNotify.
     */
    private void _registerStudentEventListeners() {
        EventNotifier eventNotifier = (EventNotifier) NotifierFactory.getInstance().
                getNotifier(10);

        eventNotifier.registerListener(this, 500);

    }


    /**
     * Removes this activity from both the send request notifier and the network notifier.
     */
    private void _unRegisterEventListeners() {
        EventNotifier eventNotifier = (EventNotifier) NotifierFactory.getInstance().getNotifier(10);
        eventNotifier.unRegisterListener(this);
        EventNotifier eventNetwork = (EventNotifier) NotifierFactory.getInstance().getNotifier(1);
        eventNetwork.unRegisterListener(this);

    }

    /**
     * All twelve arguments are strings passed by position to the controller, so their order must
     * match its parameters. The chosen entity type goes in as the receiver type, and the sponsor
     * name goes in as the invitation name.
     */
    private void _fetchSendRequestFromServer(String sendreMemberId, String senderEntityId, String recivEntityId, String countrycode,
                                             String mobile, String email, String fname, String mname,
                                             String lanme, String platform, String sendstatus, String invitationName) {
        // Registering before the call means a reply raised while the call is still running will
        // find this listener in place.
        _registerStudentEventListeners();
        SendRequestFeatureControllerold.getInstance().getSendRequestListFromServer(sendreMemberId, senderEntityId,
                recivEntityId, countrycode, mobile, email, fname, mname, lanme, platform, sendstatus, invitationName);
    }

    /**
     * Runs the same send flow as the button listener, but without the email pattern check and with
     * the entity type fixed to 108. Checks run in order: first name, then email, then at least one
     * of middle name, last name or phone.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_profile:
                if (NetworkManager.isNetworkAvailable()) {
                    String Fname = etxt_first_name.getText().toString();
                    String mname = etxt_middle_name.getText().toString();
                    String lname = etxt_last_name.getText().toString();
                    String email = etxt_email.getText().toString();
                    String Phone = etxt_phone.getText().toString();
                    String senderEntityId = "108";
                    String platform = "Android";
                    String countrycode = "91";
                    String requestStatus = "request_sent";
                    _teacherId = String.valueOf(sponsor.getSponsorId());
                    String entityType = "108";
                    String tComplName = sponsor.getSponsorName();
                    if (TextUtils.isEmpty(Fname)) {
                        etxt_first_name.requestFocus();
                    } else if (TextUtils.isEmpty(email)) {
                        etxt_email.requestFocus();
                    } else if (TextUtils.isEmpty(mname) && TextUtils.isEmpty(lname) && TextUtils.isEmpty(Phone)) {
                        sendrequestvalidation();
                    } else if (entityType == "108") {
                        _fetchSendRequestFromServer(_teacherId, senderEntityId, entityType, countrycode,
                                Phone, email, Fname, mname, lname, platform, requestStatus, tComplName);
                    } else if (entityType == "108") {
                        _fetchSendRequestFromServer(_teacherId, senderEntityId, entityType, countrycode,
                                Phone, email, Fname, mname, lname, platform, requestStatus, tComplName);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached only from click handling on the UI thread, so it shows the toast directly without
     * runOnUiThread.
     */
    public void sendrequestvalidation() {
        Toast.makeText(this, "Please enter all fields", Toast.LENGTH_SHORT).show();

    }
}
