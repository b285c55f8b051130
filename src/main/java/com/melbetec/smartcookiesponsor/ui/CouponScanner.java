/*
 * Scans codes with the camera, or takes one passed in the host activity's intent, and asks the
 * user to confirm it in a dialog. When the intent carries a non-empty CODE extra, the dialog opens
 * at once and no scanner view is built, so onCreateView returns null. Otherwise a ZBar scanner
 * view becomes the fragment's view; its camera starts in onResume and stops in onPause. Every code
 * goes through _startAlertDialog, and the static CodeScannerNew.isscanning flag keeps it to one
 * dialog at a time. Proceed stores the code in the CouponFeatureController singleton and finishes
 * the activity.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melbetec.smartcookiesponsor.android.utils.CodeScannerNew;
import com.melbetec.smartcookiesponsor.singletonControllers.CouponFeatureController;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class CouponScanner extends Fragment implements ZBarScannerView.ResultHandler {
    private View view;
    private final String _TAG = getClass().getSimpleName();

    private ZBarScannerView zBarScannerView;
    ProgressDialog progressDialog = null;

    private String strAction = "";
    private String _code = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {

            // A missing extra makes _code null. An exception is only printed and leaves _code at
            // its initial empty string, so both cases fall through to the scanner.
            _code = getActivity().getIntent().getStringExtra("CODE");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (_code != null && !_code.isEmpty() && !_code.equals("")) {

            _startAlertDialog(_code);

        } else {
            initZarView();
        }


        return view;
    }


    private void initZarView() {

        zBarScannerView = new ZBarScannerView(getActivity());
        view = zBarScannerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * A dialog still open goes with the screen, as when the phone turns, so the next one may show.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CodeScannerNew.isscanning = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // These null checks matter on the intent-code path, where no scanner view was created.
        if (zBarScannerView != null) {
            zBarScannerView.stopCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        if (zBarScannerView != null) {
            // The handler is set before the camera starts, so the first decoded result reaches
            // handleResult.
            zBarScannerView.setResultHandler(this);
            zBarScannerView.startCamera();
        }


    }

    @Override
    public void handleResult(Result result) {

        Log.v("CONTENT", result.getContents());
        Log.v("DATA", result.getBarcodeFormat().getName());

        String s = result.getContents();
        System.out.print(s);
        // The preview resumes right away, so scanning continues behind the dialog. Further results
        // still reach _startAlertDialog but are dropped while the flag is set.
        zBarScannerView.resumeCameraPreview(this);

        _startAlertDialog(s);


    }

    private void _startAlertDialog(final String result) {

        // A static flag lets only one dialog show at a time. Both buttons and onDestroy reset it.
        if (!CodeScannerNew.isscanning) {
            CodeScannerNew.isscanning = true;
            // Trimming happens before the space test in Proceed. For example, " AB 12 " becomes
            // "AB 12" and is stored as a barcode result, while " AB12 " becomes "AB12" and is
            // stored as a scanned result.
            openDialog(result.trim(), "Scanned Code");
        }

    }

    private void openDialog(final String result, final String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(result);
        // The dialog cannot be cancelled, so the guard is cleared by a button press or when the
        // screen is destroyed.
        builder.setCancelable(false);
        builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                strAction = title;

                CodeScannerNew.isscanning = false;


                // Codes with a space are treated as barcode results
                if (result.contains(" ")) {
                    CouponFeatureController.getInstance().set_barcodeResult(result);
                } else {
                    CouponFeatureController.getInstance().setScannedResult(result);
                }


                dialog.dismiss();
                // Finishing the host activity ends the scan flow. Cancel instead only dismisses
                // the dialog, so the live scanner can take another code.
                getActivity().finish();


            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CodeScannerNew.isscanning = false;
                dialog.dismiss();
            }
        });
        builder.show();
    }


}
