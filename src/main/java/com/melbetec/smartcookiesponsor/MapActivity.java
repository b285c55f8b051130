package com.melbetec.smartcookiesponsor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melbetec.smartcookiesponsor.GPSpackage.GPSTracker;
import com.melbetec.smartcookiesponsor.communication.ServerResponse;
import com.melbetec.smartcookiesponsor.models.Sponsor;
import com.melbetec.smartcookiesponsor.models.SponsorOnMapModel;
import com.melbetec.smartcookiesponsor.notification.IEventListener;
import com.melbetec.smartcookiesponsor.notification.NotifierFactory;
import com.melbetec.smartcookiesponsor.singletonControllers.LoginFeatureController;
import com.melbetec.smartcookiesponsor.webservices.SponsorMapService;
import com.melbetec.smartcookiesponsor.webservices.WebserviceConstants;

import java.util.ArrayList;

/**
 * The schools and sponsors near the shop, as markers on a map (drawer "School Location Map"). The
 * place is the phone's location, or else the shop's own. SponsorMapService is asked once for
 * schools and once for sponsors; each answer comes as event 316 on notifier 23.
 */
public class MapActivity extends AppCompatActivity implements OnMapReadyCallback, IEventListener {

    private GoogleMap _map;
    private int _replies = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maps library's support fragment is an AndroidX one, which this app doesn't use, so
        // the map is the framework fragment.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(android.R.id.content);
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            getFragmentManager().beginTransaction().add(android.R.id.content, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        _map = map;
        Sponsor sponsor = LoginFeatureController.getInstance().getSeletedSponsor();
        GPSTracker gps = MainApplication.getGps();
        String locType = WebserviceConstants.VAL_LOC_CURRENT;
        double lat = gps.getLatitude();
        double lon = gps.getLongitude();
        if (!gps.canGetLocation()) {
            locType = WebserviceConstants.VAL_LOC_CUSTOM;
            lat = Double.parseDouble(sponsor.getSponsorlatitude());
            lon = Double.parseDouble(sponsor.getSponsorlongitude());
        }
        _map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), WebserviceConstants.ZOOM_LEVEL_CITY));
        _replies = 0;
        NotifierFactory.getInstance().getNotifier(23).registerListener(this, 500);
        for (String entity : new String[]{WebserviceConstants.VAL_SCHOOL_ENTITY, WebserviceConstants.VAL_SPONSOR_ENTITY}) {
            new SponsorMapService(sponsor.getSponsorId(), String.valueOf(lat), String.valueOf(lon), entity, "", locType,
                    String.valueOf(WebserviceConstants.KM10), WebserviceConstants.VAL_RANGE_KM, WebserviceConstants.VAL_SPONSOR_MAP).send();
        }
    }

    /**
     * Each answer adds its places; an error answer (none found, timed out) adds none. The listener
     * is dropped after the second answer.
     */
    @Override
    public int eventNotify(int eventType, Object eventObject) {
        if (eventType == 316) {
            if (++_replies == 2) {
                NotifierFactory.getInstance().getNotifier(23).unRegisterListener(this);
            }
            ServerResponse serverResponse = (ServerResponse) eventObject;
            if (serverResponse.getErrorCode() == 0) {
                final ArrayList<SponsorOnMapModel> places = (ArrayList<SponsorOnMapModel>) serverResponse.getResponseObject();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (SponsorOnMapModel place : places) {
                            LatLng position = new LatLng(Double.parseDouble(place.getLatitude()), Double.parseDouble(place.getLongitude()));
                            _map.addMarker(new MarkerOptions().position(position).title(place.getSponsorName()).snippet(place.getAddress()));
                        }
                    }
                });
            }
        }
        return 2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifierFactory.getInstance().getNotifier(23).unRegisterListener(this);
    }
}
