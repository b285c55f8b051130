/*
 * Builds the shop registration form and hands every click and spinner choice to a
 * RegistrationfragmentController, which calls back into the public methods here to read the two
 * pictures and the device name and to show its feedback. Picking a picture takes two steps:
 * _openOptionDialog stores the target ImageView in _pickedImage and starts PicturePicker.choose,
 * then onActivityResult passes the result to PicturePicker.show and files the returned string
 * under the owner's or the shop's field by that same target. Every method that touches views or
 * shows a message goes through runOnUiThread, so the controller may call it from any thread.
 * onDestroy closes the controller.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.ui.controller.RegistrationfragmentController;


/**
 * Form for registering a new shop. RegistrationfragmentController reads the fields and sends
 * them; this fragment picks the owner's and the shop's pictures and shows the controller's
 * feedback.
 */
public class RegistrationFragment extends Fragment {

    /**
     * Root of the inflated layout, which is also passed to the controller so it can read the form
     * fields itself.
     */
    private View _view;
    private RegistrationfragmentController _registrationController = null;
    /**
     * _pickedImage records which of the other two views the pending pick is for; onActivityResult
     * reads it to decide which Base64 field gets the result.
     */
    private ImageView _sponsorImage, _shopImage, _pickedImage;
    private ProgressBar _progressBar;
    private EditText _category;
    /**
     * The pictures as Base64 PNG; empty until one is picked.
     */
    private String _sponsorBase64 = "", _shopBase64 = "";
    /**
     * Calling-code choices for the spinner, listed in the order of its positions.
     */
    String[] numberOptn = {"+91", "+1"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.mobile_sponsor_registration, null);
        _sponsorImage = (ImageView) _view.findViewById(R.id.imgSponsorImage1);
        _shopImage = (ImageView) _view.findViewById(R.id.imgSponsorImageown);
        _progressBar = (ProgressBar) _view.findViewById(R.id.progress16);
        _category = (EditText) _view.findViewById(R.id.et_product_category);
        // The controller is created only after the views are looked up, and before the lines
        // below, which register it as the listener of each of them.
        _registrationController = new RegistrationfragmentController(this, _view);
        Spinner spinner = (Spinner) _view.findViewById(R.id.register_spin);
        ArrayAdapter number = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, numberOptn);
        number.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(number);
        spinner.setOnItemSelectedListener(_registrationController);
        _category.setOnClickListener(_registrationController);
        _sponsorImage.setOnClickListener(_registrationController);
        _shopImage.setOnClickListener(_registrationController);
        _view.findViewById(R.id.bt_Register).setOnClickListener(_registrationController);
        return _view;
    }

    /**
     * Picks the owner's picture.
     */
    public void Profileselector_Dialog1() {
        _openOptionDialog(_sponsorImage);
    }

    /**
     * Picks the shop's picture.
     */
    public void Profileselector_Dialog2() {
        _openOptionDialog(_shopImage);
    }

    private void _openOptionDialog(ImageView image) {
        _pickedImage = image;
        // Only the owner's view gets the "Add Your Image!" title; any other target gets the shop
        // title.
        PicturePicker.choose(this, image == _sponsorImage ? "Add Your Image!" : "Add Shop Image!");
    }

    /**
     * Cancelled picks keep the picture already shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picture = PicturePicker.show(this, requestCode, resultCode, data, _pickedImage);
        // A null result, such as a cancelled pick, changes neither string. A non-null result goes
        // to the owner's field when the owner's view was the target, and to the shop's field
        // otherwise.
        if (picture != null && _pickedImage == _sponsorImage) {
            _sponsorBase64 = picture;
        } else if (picture != null) {
            _shopBase64 = picture;
        }
    }

    /**
     * Never null: the field starts as "" and is only ever replaced with a non-null picture.
     */
    public String sponsorGetBase64() {
        return _sponsorBase64;
    }

    public String shopGetBase64() {
        return _shopBase64;
    }

    public String getDeviceName() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public void showGpsEnableMessage() {
        // runOnUiThread runs the Runnable at once when called on the UI thread and posts it
        // otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                builder.setMessage("Please Enable GPS");
                // A null listener means OK just closes the dialog.
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
    }

    public void showOrHideLoadingSpinner(final boolean visibility) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE rather than INVISIBLE, so the hidden bar also gives up its space in the
                // layout.
                _progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shown through the application, since the controller may finish the activity right after.
     */
    public void showSuccesMessage() {
        _toast(getString(R.string.Sponsor_Register_succefull));
    }

    public void useralreadyregister() {
        _toast("This email is already registered");
    }

    public void SponsorNotRegister() {
        _toast(getString(R.string.Sponsor_Register_Unssuccefull));
    }

    private void _toast(final String message) {
        // The application context is captured here, on the calling thread, and only used later
        // inside the posted Runnable.
        final Context context = getActivity().getApplicationContext();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setNameOnCategoryTextView(final String name) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _category.setText(name);
            }
        });
    }

    /**
     * Uses the window token of the fragment's root view, so this only works while getView()
     * returns that view.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset make close run at most once for the controller built in
        // onCreateView.
        if (_registrationController != null) {
            _registrationController.close();
            _registrationController = null;
        }
    }
}
