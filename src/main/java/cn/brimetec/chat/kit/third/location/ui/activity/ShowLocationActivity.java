package cn.brimetec.chat.kit.third.location.ui.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;

/**
 * Shows a place ("Lat", "Long", "title", "address" extras) on the map with its name and address
 * under it. Where the map engine can't start (it needs the device's native map library), the
 * name and address are shown without the map.
 */
public class ShowLocationActivity extends BaseActivity {
    private double latitude;
    private double longitude;
    private String title;
    private String address;
    private MapView mapView;

    @Override
    protected boolean readIntent() {
        latitude = getIntent().getDoubleExtra("Lat", 0);
        longitude = getIntent().getDoubleExtra("Long", 0);
        title = getIntent().getStringExtra("title");
        address = getIntent().getStringExtra("address");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_location_activity;
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.location_title);
        ((TextView) findViewById(R.id.locationNameTextView)).setText(title);
        ((TextView) findViewById(R.id.locationAddressTextView)).setText(address);
        FrameLayout mapContainer = findViewById(R.id.mapContainer);
        try {
            mapView = new MapView(this);
            mapContainer.addView(mapView);
            TencentMap map = mapView.getMap();
            LatLng latLng = new LatLng(latitude, longitude);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            map.addMarker(new MarkerOptions(latLng).title(title)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker)));
        } catch (LinkageError | RuntimeException e) {
            // The native map engine is missing: the place is shown by its name and address only.
            mapContainer.removeAllViews();
            mapView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
