/*
 * Shows the logged-in sponsor's profile for editing and lets the user pick a new profile picture.
 * onCreateView inflates the layout, then _initui finds the views and fills them from the sponsor
 * held by LoginFeatureController. It then creates an UpdateProfileFragmentController for the
 * hosting activity and makes it the click listener of both buttons. A picked gallery image is
 * shown in the circular view, then read back from that view, PNG-encoded and stored as Base64 in
 * UpdateprofileFeatureController. The public show* methods post their UI work through
 * runOnUiThread, so they can be called from any thread while the fragment is attached.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.UpdateProfileActivity;
import com.melbetec.smartcookiesponsor.android.utils.IImageLoader;
import com.melbetec.smartcookiesponsor.android.utils.SmartCookieImageLoader;
import com.melbetec.smartcookiesponsor.customcomponents.CustomButton;
import com.melbetec.smartcookiesponsor.customcomponents.CustomEditText;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.singletonControllers.UpdateprofileFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.UpdateProfileFragmentController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

/**
 * Fragment whose screen state is held in view fields set by _initui and in copies of the sponsor's
 * values.
 */
public class UpdateProfilefragment extends Fragment {
    private UpdateProfileFragmentController _updateProfileFragmentController = null;
    private final String _TAG = this.getClass().getSimpleName();
    private View _view;
    private CustomEditText _compony, _occuptaion, _name, _website, _address, _city, _country, _email, _password, _mobile;
    private CustomButton btn_cancel, btn_submit;
    private CustomTextView compony_name, sp_address;
    /**
     * Base64 text of the last picked image; stays empty until an image is picked.
     */
    String base64 = "";
    private CircleImageView _image;
    private String componyname;
    private String occupation;
    private String spnsorname;
    private String password;
    private String website;
    private String address;
    private String city;
    private String country;
    private String emailId;
    private String phoneno;
    private String imagepath;
    /**
     * PNG bytes of the last picked image, kept alongside their Base64 form.
     */
    byte[] bb = null;
    /**
     * Sponsor id copied from the selected sponsor; stays 0 when no sponsor is selected.
     */
    private int shopId;
    private ProgressBar progressbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // _initui runs right after this, because it reads every view from _view.
        _view = inflater.inflate(R.layout.mobile_update_profile, null);
        _initui();
        // The cast needs the hosting activity to be an UpdateProfileActivity; any other host
        // throws ClassCastException here.
        _updateProfileFragmentController = new UpdateProfileFragmentController((UpdateProfileActivity) getActivity());
        // Must follow controller creation, or the buttons would get a null listener.
        _registerUiListener();

        // The picker's request code RESULT_LOAD_IMG must match the check in onActivityResult.
        _image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Create intent to Open Image applications like Gallery, Google Photos
                Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Start the Intent
                getActivity().startActivityForResult(i, ApplicationConstants.RESULT_LOAD_IMG);
            }
        });
        return _view;
    }

    /**
     * This will Register all view Listener
     */
    private void _registerUiListener() {
        btn_submit.setOnClickListener(_updateProfileFragmentController);
        btn_cancel.setOnClickListener(_updateProfileFragmentController);
        btn_cancel.setOnClickListener(_updateProfileFragmentController);
    }

    /**
     * This method initialise all the views on layout file
     */

    private void _initui() {
        _compony = (CustomEditText) _view.findViewById(R.id.edt_compony);
        _occuptaion = (CustomEditText) _view.findViewById(R.id.edt_occupation);
        _name = (CustomEditText) _view.findViewById(R.id.edt_Name);
        _website = (CustomEditText) _view.findViewById(R.id.edt_webside);
        _address = (CustomEditText) _view.findViewById(R.id.edt_address);
        _city = (CustomEditText) _view.findViewById(R.id.edt_city);
        _country = (CustomEditText) _view.findViewById(R.id.edt_country);
        _email = (CustomEditText) _view.findViewById(R.id.edt_emailId);
        progressbar  =  (ProgressBar) _view.findViewById(R.id.progressbar);
        _password = (CustomEditText) _view.findViewById(R.id.edt_password);
        _mobile = (CustomEditText) _view.findViewById(R.id.edt_mobile);
        btn_cancel = (CustomButton) _view.findViewById(R.id.btn_cancel);
        btn_submit = (CustomButton) _view.findViewById(R.id.Update_btn_submit);
        compony_name = (CustomTextView) _view.findViewById(R.id.company_name);
        sp_address = (CustomTextView) _view.findViewById(R.id.sp_address);
        _image = (CircleImageView) _view.findViewById(R.id.img_profile);


        // When no sponsor is selected, the fields keep the values from the layout and the string
        // copies stay null.
        Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        if (sponsor != null) {
            shopId = sponsor.getSponsorId();
            componyname = sponsor.getSponsorCompany();
            occupation = sponsor.getSponsorOccupation();
            spnsorname = sponsor.getSponsorName();
            password = sponsor.getSponsorPassword();
            website = sponsor.getSponsorWebsite();
            address = sponsor.getSponsorAddress();
            city = sponsor.getSponsorCity();
            country = sponsor.getSponsorCountry();
            emailId = sponsor.getSponsorEmail();
            phoneno = sponsor.getSponsorPhone();
            imagepath = sponsor.getSponsorImagepath();

            // onCreateView runs on the UI thread, so runOnUiThread runs this block at once rather
            // than queuing it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _compony.setText(componyname);
                    _occuptaion.setText(occupation);
                    _name.setText(spnsorname);
                    _website.setText(website);
                    _address.setText(address);
                    _city.setText(city);
                    _country.setText(country);
                    _email.setText(emailId);
                    _mobile.setText(phoneno);
                    compony_name.setText(componyname);
                    // The header line shows the same address as the editable address field.
                    sp_address.setText(address);
                    _password.setText(password);
                    // The server gives the picture's whole address, as for the main screen.
                    SmartCookieImageLoader.getInstance().setImageLoaderData(imagepath, _image, IImageLoader.CIRCULAR_USER_POSTER);
                    SmartCookieImageLoader.getInstance().display();
                }
            });
        }
    }

    /**
     * This method will display network availability message
     *
     * @param show
     */
    public void showNetworkMessage(final boolean show) {
        // Posted to the UI thread because Toast must be shown from it; true shows the available
        // message, false the unavailable one.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    Toast networkAvailable = Toast.makeText(getActivity(), getActivity().getString(R.string.network_available), Toast.LENGTH_LONG);
                    networkAvailable.show();
                } else {
                    Toast networkUnavailable = Toast.makeText(getActivity(), getActivity().getString(R.string.network_unavailable), Toast.LENGTH_LONG);
                    networkUnavailable.show();
                }
            }
        });

    }

    /**
     * This method will show or hide loading spinner
     *
     * @param show
     */
    public void showOrHideLoadingSpinner(final boolean show) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    progressbar.setVisibility(View.VISIBLE);
                } else {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * This menthod will displaye Toast message
     *
     */
    public void showbadRequestMessage() {
        // Shows the bad-request text as a short toast on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast error = Toast.makeText(getActivity(), getActivity().getString(R.string.BadRequest), Toast.LENGTH_SHORT);
                error.show();
            }
        });
    }

    /**
     * Filesystem path of the picked image, read from the MediaStore DATA column.
     */
    String imgDecodableString;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(_TAG, "In onActivityResult()");
        try {
            // When an Image is picked
            if (requestCode == ApplicationConstants.RESULT_LOAD_IMG && resultCode == getActivity().RESULT_OK
                    && null != data) {
                // Get the Image from data
                Uri selectedImage = data.getData();
                // DATA is the column that holds the image's file path, which decodeFile needs.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
                cursor.close();
                // Set the Image in ImageView after decoding the String
                _image.setImageBitmap(BitmapFactory
                        .decodeFile(imgDecodableString));
                // Must come after setImageBitmap, because getUpdateBase64 encodes whatever the
                // view is drawing at that moment.
                getUpdateBase64();
            } else {
                // Reached for any other request code, a cancelled pick (RESULT_CANCELED) or
                // missing data.
                Toast.makeText(getActivity(), "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * This method will be displayed update message
     *
     */
    public void showupdateSuccessMessage(final boolean statusmessage) {
        // True shows the success text and false the failure text, both as short toasts posted to
        // the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (statusmessage) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.profile_Updated_successfully), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.profile_Updated_Not_succefully), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the reference after close makes a second onDestroy skip the close.
        if (_updateProfileFragmentController != null) {
            _updateProfileFragmentController.close();
            _updateProfileFragmentController = null;
        }
    }


    /**
     * Encodes the image as drawn by the view, not the original file, so the PNG has the view's
     * on-screen size and circular look. The result is handed to UpdateprofileFeatureController.
     */
    private void getUpdateBase64() {
        _image.buildDrawingCache();
        Bitmap bmap = _image.getDrawingCache();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored and no detail is lost.
        bmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        bb = bos.toByteArray();
        // Base64.DEFAULT inserts a line break every 76 output characters.
        base64 = Base64.encodeToString(bb, Base64.DEFAULT);
        UpdateprofileFeatureController.getInstance().setUpdateProfileImg(base64);
        Log.i("Image", base64);
    }
}
