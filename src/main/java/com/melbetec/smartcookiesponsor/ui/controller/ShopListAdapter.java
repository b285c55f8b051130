/*
 * Fills a list with one row per sponsor shop from LoginFeatureController, showing company name,
 * id, coordinates, address, phone and logo. The constructor takes the sponsor list reference once,
 * and getCount and getView read only that reference. getView reuses a recycled row or inflates one
 * and writes the sponsor's text. It then either starts a Glide load of the sponsor's image path
 * or, for a newlogo.png path, shows the bundled logo. The view fields are shared and are repointed
 * at the current row on each call.
 */
package com.melbetec.smartcookiesponsor.ui.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbetec.smartcookiesponsor.MainApplication;
import com.melbetec.smartcookiesponsor.R;
import com.melbetec.smartcookiesponsor.customcomponents.CustomTextView;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.ui.LoginFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {
    private ArrayList<Sponsor> _sponsorList = null;
    private LoginFragmentController _loginController;
    private LoginFragment _fragment;
    CircleImageView Spimage;
    CustomTextView Spname,Spid,spadd,spphone,spmarker,splat,splong;
    public ShopListAdapter( LoginFragmentController loginController, LoginFragment fragment){
        _loginController=loginController;
        this._fragment = fragment;
        _sponsorList=LoginFeatureController.getInstance().getSponsorList();

    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return _sponsorList != null && _sponsorList.size() > 0 ? _sponsorList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;

        if(convertView == null){
            inflater = (LayoutInflater)MainApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mobile_sponsor_itemshoplist,null);
        }
        if(convertView != null && _sponsorList != null && _sponsorList.size() > 0) {

            Sponsor sponsor = _sponsorList.get(position);
            Spimage = (CircleImageView) convertView.findViewById(R.id.imgregsp);
            Spname = (CustomTextView) convertView.findViewById(R.id.txtregspname);
            Spid = (CustomTextView) convertView.findViewById(R.id.txtshopid);
            spadd = (CustomTextView) convertView.findViewById(R.id.txtregspadd);
            spphone = (CustomTextView) convertView.findViewById(R.id.txtregspphone);
            spmarker = (CustomTextView) convertView.findViewById(R.id.imgmarker);
            splat = (CustomTextView) convertView.findViewById(R.id.txtregsplat);
            splong =  (CustomTextView) convertView.findViewById(R.id.txtregsplong);
            Spname.setText(sponsor.getSponsorCompany());
            // The concatenation turns the id into a String, so the text-setting overload of
            // setText is called whatever the id's type.
            Spid.setText(sponsor.getSponsorId()+"");
            splat.setText(sponsor.getSponsorlatitude());
            splong.setText(sponsor.getSponsorlongitude());
            // Address and city go on the first line, state and country on the second. For example,
            // address 1 Hill Rd, city Springfield, state X and country Y show as 1 Hill Rd,
            // Springfield, then X,Y on the next line.
            spadd.setText(sponsor.getSponsorAddress()+ ", " + sponsor.getSponsorCity() +  "\n" + sponsor.getSponsorState() + "," + sponsor.getSponsorCountry());
                    String phone = sponsor.getSponsorPhone();

                        spphone.setText("Phone No " + phone);
            final String url  = sponsor.getSponsorImagepath();
            // The image path must not be null. Paths containing newlogo.png are not loaded, so the
            // row shows the layout's own logo.
            if(!url.contains("newlogo.png")){
                // getView runs on the UI thread, where runOnUiThread runs the task at once, so
                // Spimage still points at this row's image view when Glide reads it.
                _fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading into a recycled image view replaces the load Glide still had
                        // pending for it. The placeholder shows until the image arrives, and both
                        // the fetched and the resized images are kept in the disk cache.
                        Glide.with(_fragment.getActivity())
                                .load(url)
                                .crossFade()
                                .placeholder(R.drawable.ic_autorenew_black_24dp)
                                .diskCacheStrategy( DiskCacheStrategy.ALL )
                                .into(Spimage);
                    }
                });
            } else {
                // A recycled row drops the earlier sponsor's logo for the layout's own.
                Glide.clear(Spimage);
                Spimage.setImageResource(R.drawable.logo);
            }
        }

        return convertView;
    }
}
