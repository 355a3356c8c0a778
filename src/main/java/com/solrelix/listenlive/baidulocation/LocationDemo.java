/*
 * Lets the user find the device's current place and hand it back to the calling screen. onCreate
 * wires the confirm and cancel buttons, then calls locate, which first shows the newest last-known
 * fix of any enabled provider and then asks each enabled provider for one fresh fix. Every fix,
 * cached or fresh, goes through onLocationChanged. That method sets the shared mAddress to
 * coordinates and then, when a geocoder answers, to a place name. Confirm returns whatever
 * mAddress holds at that moment, and onDestroy unregisters the listener.
 */
package com.solrelix.listenlive.baidulocation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvero.live.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 所在位置: finds the device's location through android.location and, on confirm, returns it as
 * the Bundle extra "LOCATION_MY" (an address, or the coordinates when no address is known).
 */
public class LocationDemo extends Activity implements LocationListener {
    private TextView mTv_location_address;
    private LocationManager mLocationManager;
    /**
     * Null until the first fix arrives; after that it holds coordinates or a place name, and the
     * last fix to arrive wins.
     */
    private String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_demo);
        mTv_location_address = (TextView) findViewById(R.id.tv_location_address);
        findViewById(R.id.tv_location_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // mAddress is still null here if no fix has come yet, so the caller can receive a
                // null extra.
                bundle.putString("LOCATION_MY", mAddress);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.tv_location_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locate();
    }

    /**
     * Lint's permission check is silenced; a denied permission shows up instead as the
     * SecurityException caught below.
     */
    @SuppressLint("MissingPermission")
    private void locate() {
        mTv_location_address.setText("正在定位…");
        Location best = null;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                // Keeps the newest fix by time. For example, fixes stamped 1000 and 2000 give the
                // 2000 one, and on a tie the provider listed first stays.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                onLocationChanged(best);
            }
            for (String provider : mLocationManager.getProviders(true)) {
                // Callbacks are posted to the main looper, so onLocationChanged can touch views;
                // each provider may call back once.
                mLocationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            mTv_location_address.setText("应用访问位置权限被拒绝..");
            return;
        }
        // Runs only when neither a cached fix nor a callback has set mAddress; a fresh fix
        // arriving later still replaces this text.
        if (best == null && mAddress == null) {
            mTv_location_address.setText("无法获取当前位置");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Locale.US keeps a dot as the decimal mark, so 39.908723, 116.397470 gives
        // "39.90872,116.39747" and the comma stays the only separator.
        mAddress = String.format(Locale.US, "%.5f,%.5f", location.getLatitude(), location.getLongitude());
        if (Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(this, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    // Locality, sub-locality and street are appended in that order, with no
                    // separator between them.
                    StringBuilder sb = new StringBuilder();
                    if (address.getLocality() != null) {
                        sb.append(address.getLocality());
                    }
                    if (address.getSubLocality() != null) {
                        sb.append(address.getSubLocality());
                    }
                    if (address.getThoroughfare() != null) {
                        sb.append(address.getThoroughfare());
                    }
                    // The first address line is used only when all three parts were null;
                    // getMaxAddressLineIndex returns -1 when the address has no lines.
                    if (sb.length() == 0 && address.getMaxAddressLineIndex() >= 0) {
                        sb.append(address.getAddressLine(0));
                    }
                    if (sb.length() > 0) {
                        mAddress = sb.toString();
                    }
                }
            } catch (IOException e) {
                // A failed lookup leaves the coordinates in mAddress.
                e.printStackTrace();
            }
        }
        mTv_location_address.setText(mAddress);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any single update still pending, so no callback reaches this finished activity.
        mLocationManager.removeUpdates(this);
    }
}
