/*
 * Shows one product's details taken from the arguments Bundle. onCreateView reads five string
 * arguments into fields, initUI finds the views, and setDatatToUI fills them. The price gets a
 * currency prefix chosen from the country of the sponsor currently selected in
 * LoginFeatureController. That sponsor is also written into CustomListAdapter's static sponsor
 * field. The image loads through Glide only when an image path was passed.
 */
package com.melbetec.smartcookiesponsor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customdrawer.CustomListAdapter;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.controller.ProductGalleryFragmentAdapter;

public class FullProductGalleryFragment extends Fragment {

    private View _view;

   ProductGalleryFragment productGalleryFragment;
    ProductGalleryFragmentAdapter mProductGalleryFragmentAdapter;
    TextView mProductName, mProductPrice, mProductPoints, mProductDiscount;
    ImageView mProductImageView;


    String productName, productPrice, productDiscount, productImageURL, productPoints;


    public FullProductGalleryFragment() {
        // This instance is used only by initUI, to get an adapter reference.
        productGalleryFragment = new ProductGalleryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_full_product_gallery, container, false);
        // The fragment must have been given an arguments Bundle. A missing key leaves the matching
        // field null.
        productName = getArguments().getString("name");
        productPrice = getArguments().getString("price");
        productDiscount = getArguments().getString("discount");
        productImageURL = getArguments().getString("imagepath");
        productPoints = getArguments().getString("points");

        // initUI must run before setDatatToUI, which writes into the views it finds.
        initUI();
        setDatatToUI();
        return _view;
    }

    private void initUI() {
        mProductGalleryFragmentAdapter = productGalleryFragment.getProductGalleryFragmentAdapter();
        mProductName = (TextView) _view.findViewById(R.id.fragmentProductName);
        mProductPrice = (TextView) _view.findViewById(R.id.fragmentProductPrice);
        mProductDiscount = (TextView) _view.findViewById(R.id.fragmentProductDiscount);
        mProductPoints = (TextView) _view.findViewById(R.id.fragmentPoints);
        mProductImageView = (ImageView) _view.findViewById(R.id.fragmentProductImage);

    }

    private void setDatatToUI() {
        // With no image path the ImageView keeps whatever its layout defines. Otherwise Glide
        // first shows a half-resolution thumbnail, cross-fades to the full image, and caches both
        // the original and the resized data on disk.
        if (productImageURL != null) {
            Glide.with(getActivity())
                    .load(productImageURL)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mProductImageView);
        }

        // The selected sponsor is stored in a static field, so its value outlives this fragment.
        CustomListAdapter.sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        String countrycode;
        // Currency symbol depends on the selected sponsor's country
        countrycode = CustomListAdapter.sponsor.getSponsorCountry();
        // Matching ignores letter case but nothing else, leading space included, and
        // getSponsorCountry must not return null. Example: country "+91" with price "250" gives
        // the rupee sign, a space and 250, "+1" gives "$ 250", and an unlisted value such as "UK"
        // shows just "250".
        if (countrycode.equalsIgnoreCase(" INR")) {
            mProductPrice.setText("\u20B9" + " " + productPrice);
        } else if (countrycode.equalsIgnoreCase("91")) {
            mProductPrice.setText("\u20B9" + " " + productPrice);
        } else if (countrycode.equalsIgnoreCase("+91")) {
            mProductPrice.setText("\u20B9" + " " + productPrice);
        } else if (countrycode.equalsIgnoreCase("USA")) {
            mProductPrice.setText("$" + " " + productPrice);
        } else if (countrycode.equalsIgnoreCase("+1")) {
            mProductPrice.setText("$" + " " + productPrice);
        } else if (countrycode.equalsIgnoreCase("India")) {
            mProductPrice.setText("\u20B9" + " " + productPrice);
        } else {
            mProductPrice.setText(productPrice);
        }
        CustomListAdapter.sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        mProductName.setText(productName);
        // The discount gets a space and a percent sign, so "10" shows as "10 %". A missing
        // discount argument shows as "null %".
        mProductDiscount.setText(productDiscount + " " + "%");
        mProductPoints.setText(productPoints);
    }
}
