/*
 * Lets the user pick a place on a Tencent map and send it as a map image through the presenter.
 * After enableMyLocation sets shouldLocateOnResume, the next onResume checks location permission.
 * Once permission and location service pass, it asks for one location fix and hands it to the map
 * through the LocationSource listener. Each finished camera move drops a marker and
 * reverse-geocodes the target, and the nearby POIs go to the presenter, which fills the list;
 * picking a POI moves the camera without a new lookup. Submit snapshots the map, crops a band on a
 * background thread, saves and compresses it, then passes the decoded bitmap to
 * presenter.sendLocation.
 */
package cn.brimetec.chat.kit.third.location.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.third.location.ui.base.BaseActivity;
import cn.brimetec.chat.kit.third.location.ui.presenter.MyLocationPresenter;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.SystemUtils;

import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.luban.CompressionPredicate;
import com.lqr.picker.luban.Luban;
import com.lqr.picker.luban.OnCompressListener;
import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StorageConfig;
import com.lqr.picker.utils.BitmapUtils;
import com.lqr.task.TaskExecutor;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

import view.MyLocationView;

public class MyLocationActivity extends BaseActivity<MyLocationView, MyLocationPresenter> implements MyLocationView, LocationSource, TencentLocationListener {
    /**
     * Map taken from the fragment in bindViews; most methods below dereference it, so bindViews
     * has to run before them.
     */
    private TencentMap map;
    private MyLocationStyle locationStyle;
    /**
     * Callback the map hands over in activate; onLocationChanged pushes each converted fix through
     * it, and deactivate clears it.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private TencentLocationManager locationManager;

    private RelativeLayout bottomPanel;
    private RecyclerView poiList;
    private ProgressBar loadingBar;
    private ImageView centerMarkerView;
    private ImageButton locateButton;

    private TencentSearch searchClient;
    /**
     * At most one marker exists at a time, because showMarker always removes the previous one
     * first.
     */
    private Marker selectedMarker;
    /**
     * City of the last successful fix; searchPlaces refuses to run while it is empty.
     */
    private String city;
    /**
     * When true, a finished camera move triggers a reverse-geocode lookup; onPoiSelected sets it
     * false for exactly one move, and the camera callback then resets it to true.
     */
    private boolean skipNextCameraSearch = true;
    private Dialog permissionDialog;
    /**
     * Set by enableMyLocation and consumed once by onResume, so the permission check runs on the
     * first resume after the map layer is enabled.
     */
    private boolean shouldLocateOnResume;
    /**
     * One-shot gate for requestPermissionIfNeeded: it is cleared on entry and only reopened by
     * allowPermissionPrompt, so repeated update-mode checks do not reopen the dialog or restart
     * updates.
     */
    private boolean canRequestPermission = true;
    boolean hasPendingPermissionCheck;

    private void removeMarker() {
        if (selectedMarker != null) {
            selectedMarker.remove();
            selectedMarker = null;
        }
    }

    /**
     * Compresses the saved crop with Luban at the given quality, with every path accepted by the
     * filter; the first result is decoded and sent through the presenter. Both callbacks return
     * early once the activity is finishing, so no toast or send happens after close. An empty or
     * null result list counts as a failure.
     */
    private void compressPhoto(String str, int i) {
        Luban.with(this).load(str).quality(i).ignoreBy(30).setTargetDir(null).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String str) {
                return true;
            } //返回true，压缩之
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Luban.Result> list) {
                if (isFinishing()) {
                    return;
                }
                if (list == null || list.isEmpty()) {
                    showToast(R.string.image_save_failed);
                } else {
                    // Only the first result is used, since exactly one path was loaded.
                    Bitmap bmp = BitmapFactory.decodeFile(list.get(0).path);
                    presenter.sendLocation(bmp);
                }

            }

            @Override
            public void onError(Throwable th) {
                if (isFinishing()) {
                    return;
                }
                showToast(R.string.image_save_failed);

            }
        }).launch();
    }

    /**
     * Centered anchor puts the icon's middle on the coordinate; flat keeps it on the map plane,
     * and non-draggable keeps the marker tied to the camera target.
     */
    private void showMarker(LatLng latLng) {
        removeMarker();
        MarkerOptions options = new MarkerOptions(latLng);
        options.anchor(0.5f, 0.5f);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_marker));
        options.flat(true);
        options.draggable(false);
        selectedMarker = map.addMarker(options);
        selectedMarker.showInfoWindow();
    }

    private void dismissDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }


    /**
     * Scales a drawable resource to exactly 55 by 55 pixels, ignoring aspect ratio; for example, a
     * 110 by 220 image gets scale factors 0.5 and 0.25, giving 55 by 55.
     */
    private Bitmap loadScaledBitmap(int i) {
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), i);
        int iWidth = decodeResource.getWidth();
        int iHeight = decodeResource.getHeight();

        float iSize = 55f;
        Matrix matrix = new Matrix();
        matrix.postScale(iSize / iWidth, iSize / iHeight);
        return Bitmap.createBitmap(decodeResource, 0, 0, iWidth, iHeight, matrix, true);
    }

    /**
     * Runs on the main thread after the crop is saved; an empty path means saving produced
     * nothing, so the user gets the failure toast instead of compression.
     */
    private void handlePhotoPath(String photo) {
        if (TextUtils.isEmpty(photo)) {
            showToast(R.string.image_save_failed);
            return;
        }
        final int iCompressSize = 3;
        compressPhoto(photo, iCompressSize);
    }

    /**
     * Runs on a background thread. It crops a band of width equal to the shorter side, centered
     * horizontally. For a 1080 by 1920 snapshot, min is 1080, x is 0, and y is 5400/9/2+33 = 333.
     * The height is 4320/9+33 = 513, so rows 333 to 845 are kept. The int product min*5 is formed
     * before the float division.
     */
    private void saveCroppedBitmap(final Bitmap bitmap) {
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());

        final Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - min) / 2,
                (int) (min * 5 / 9.0f / 2 + 33),
                min,
                (int) (min * 4 / 9.0f + 33));

        String newPhoto = BitmapUtils.saveBitmap(cropBitmap, StorageConfig.imageDir, null, 30, true);
        // The result is handed back to the main thread because handlePhotoPath shows toasts and
        // starts compression callbacks that touch views.
        TaskExecutor.getInstance().postToMainThread(() -> {
            handlePhotoPath(newPhoto);
        });
    }

    /**
     * A null or recycled bitmap cannot be cropped, so it fails right away; otherwise the cropping
     * and file write move off the main thread.
     */
    private void processSnapshot(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            showToast(R.string.snapshot_failed);
            return;
        }
        TaskExecutor.getInstance().executeOnBackground(() -> saveCroppedBitmap(bitmap));
    }

    private void takeSnapshot(View v) {
        // ARGB_8888 keeps full color depth for the snapshot that becomes the sent image.
        map.snapshot(bitmap -> processSnapshot(bitmap), Bitmap.Config.ARGB_8888);
    }

    private void onLocateClick(View view) {
        // Locate-button mode reopens the permission gate, so an explicit tap can bring up the
        // location-service dialog again.
        checkLocationPermission(MODE_LOCATE_AND_PROMPT);
    }

    private void onMapClick(LatLng latLng) {
        LogUtil.warnWithTag("HttpRequest", "---------------setOnMapClickListener");
        // Map taps and POI taps keep the current zoom; the camera-finished callback then places
        // the marker and looks up nearby places.
        moveCamera(false, latLng);
    }

    private void onMapPoiClick(MapPoi mapPoi) {
        LogUtil.warnWithTag("HttpRequest", "---------------setOnMapPoiClickListener");
        moveCamera(false, mapPoi.getPosition());
    }

    /**
     * Location fixes use the fixed zoom of 16 through moveCamera(true, ...) and start a
     * reverse-geocode lookup for the new position.
     */
    private void onMyLocationChanged(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        moveCamera(true, latLng);
        reverseGeocode(latLng);
    }

    /**
     * Handles the permission screen's reply, which carries the permission name and the original
     * operateType back as extras. Without data or a name the reply is ignored.
     * PermissionType.valueOf throws if the name matches no constant. A grant follows the same path
     * as an already-held permission. A refusal only closes the activity in update mode; a refusal
     * after a locate tap leaves the screen open.
     */
    private void onPermissionResult(ActivityResult result) {
        Intent data = result.getData();
        if (data == null) {
            return;
        }
        String permissionTypeName = data.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(permissionTypeName)) {
            return;
        }
        PermissionType permissionType = PermissionType.valueOf(permissionTypeName);
        if (result.getResultCode() == RESULT_OK) {
            if (permissionType == PermissionType.FineLocation) {
                int operateType = data.getIntExtra("operateType", MODE_JUST_UPDATE);
                if (operateType != MODE_JUST_UPDATE) {
                    allowPermissionPrompt();
                }
                requestPermissionIfNeeded();
            }
        } else {
            if (permissionType == PermissionType.FineLocation) {
                int operateType = data.getIntExtra("operateType", MODE_JUST_UPDATE);
                if (operateType == MODE_JUST_UPDATE) {
                    finish();
                }
            }
        }
    }

    /**
     * Both launchers are registered in field initializers, that is during construction, which
     * meets the AndroidX rule that registration happens before the activity is started.
     */
    private ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Location updates restart whatever the settings screen returned, so the location
            // manager itself reports whether service is now available.
            startLocationUpdates();
        }
    });
    private ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPermissionResult(result));

    /**
     * Index 1 opens system settings, and its result comes back to settingsLauncher; any other
     * index starts location updates directly. A missing settings activity is caught and shown as a
     * toast.
     */
    private void onPermissionDialogClick(View dialogView, int which, int paramInt, Object obj) {
        if (which == 1) {
            try {
                settingsLauncher.launch(SystemUtils.getSettingsIntent());
            } catch (android.content.ActivityNotFoundException e) {
                showToastMessage("无法打开设置界面");
            }
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Centers the camera on latLng with tilt and bearing reset to 0. Location fixes always use
     * zoom 16; other callers keep the current zoom, so a tap at zoom 12 animates to the tap point
     * at zoom 12. If the camera position is null, the code falls back to 16.
     */
    private void moveCamera(boolean fromLocation, LatLng latLng) {
        CameraPosition currentCameraPosition;
        float zoomLevel = 16f;
        if (!fromLocation && (currentCameraPosition = map.getCameraPosition()) != null) {
            zoomLevel = currentCameraPosition.zoom;
            LogUtil.warnWithTag("HttpRequest", "----------------地图放大等级：" + zoomLevel);
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 0f, 0f));
        map.animateCamera(cameraUpdate);
    }

    /**
     * Creates the manager lazily, because deactivate nulls it. Return codes 1, 2 and 3 show the
     * failure toast; any other code does not.
     */
    private void startLocationUpdates() {
        if (locationManager == null) {
            locationManager = TencentLocationManager.getInstance(this);
        }
        int iRequestLocationUpdates = locationManager.requestLocationUpdates(TencentLocationRequest.create(), this);
        if (iRequestLocationUpdates == 1 || iRequestLocationUpdates == 2 || iRequestLocationUpdates == 3) {
            showToast(R.string.location_request_failed);
        }
    }

    /**
     * @param operateType:操作类型
     *                          MODE_JUST_UPDATE：更新位置
     *                          MODE_LOCATE_AND_PROMPT：定位并提示
     */
    private void checkLocationPermission(int operateType) {
        // A held permission skips the request screen; otherwise the mode rides along as an extra
        // so onPermissionResult can tell which path started it.
        PermissionType locationPermission = PermissionType.FineLocation;
        boolean isLocationGranted = PermissionHelper.hasPermission(this, locationPermission);
        if (isLocationGranted) {
            if (operateType != MODE_JUST_UPDATE) {
                allowPermissionPrompt();
            }
            requestPermissionIfNeeded();
        } else {
            Intent intent = PermissionHelper.createRequestIntent(this, locationPermission.name());
            intent.putExtra("operateType", operateType);
            permissionLauncher.launch(intent);
        }
    }

    private void allowPermissionPrompt() {
        canRequestPermission = true;
    }

    @Override
    public void enableMyLocation() {
        // The location source must be set before enabling the layer so the map calls activate on
        // this activity and receives fixes from onLocationChanged.
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
        initLocationStyle();
        map.setMyLocationStyle(locationStyle);
        shouldLocateOnResume = true;
    }

    @Override
    public void bindMapListeners() {
        // Submit stays disabled until a lookup returns at least one POI.
        submitButton.setOnClickListener(v -> takeSnapshot(v));

        locateButton.setOnClickListener(v -> {
            onLocateClick(v);
        });

        map.setOnMapClickListener(latLng -> {
            onMapClick(latLng);
        });
        map.setOnMapPoiClickListener(mapPoi -> {
            onMapPoiClick(mapPoi);
        });
        map.setOnMyLocationChangeListener(location -> {
            onMyLocationChanged(location);
        });
        map.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // While the camera moves, the placed marker is dropped and the fixed center image
                // stands in for it.
                removeMarker();
                centerMarkerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCameraChangeFinished(CameraPosition position) {
                // When motion ends, the center image is swapped for a real marker at the final
                // target.
                centerMarkerView.setVisibility(View.GONE);
                LatLng latLng = position.target;
                showMarker(latLng);
                // This branch is skipped, and the flag restored, only after onPoiSelected, so
                // choosing a list item does not replace the list it came from.
                if (skipNextCameraSearch) {
                    reverseGeocode(position.target);
                } else {
                    skipNextCameraSearch = true;
                }
            }
        });
    }

    @Override
    public void bindViews() {
        bottomPanel = (RelativeLayout) findViewById(R.id.bottom_panel);
        locateButton = (ImageButton) findViewById(R.id.locate_button);
        poiList = (RecyclerView) findViewById(R.id.poi_list);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        centerMarkerView = (ImageView) findViewById(R.id.center_marker);

        // Disabled until a lookup fills the POI list, so nothing can be sent before a place is
        // known.
        submitButton.setEnabled(false);
        submitButton.setText(R.string.send);
        setListHeight(ScreenHelper.dp2px(this, 300));

        // Both privacy flags are set before getMap so the map and location SDKs can be used.
        TencentMapInitializer.setAgreePrivacy(true);
        TencentLocationManager.setUserAgreePrivacy(true);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);//地图控件
        map = mapFragment.getMap();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {

        locationListener = onLocationChangedListener;
    }

    @Override
    public void onPoiSelected(Poi poi) {
        // Moves to the chosen POI and suppresses the reverse-geocode lookup the resulting camera
        // move would otherwise start.
        skipNextCameraSearch = false;
        moveCamera(false, poi.latLng);
    }

    private final static int MODE_JUST_UPDATE = 0;
    private final static int MODE_LOCATE_AND_PROMPT = 1;

    @Override
    protected MyLocationPresenter createPresenter() {
        return new MyLocationPresenter(this);
    }

    @Override
    public void deactivate() {

        // Stops updates and drops the manager and map callback; a later startLocationUpdates
        // builds a new manager.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationListener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_location;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clean-up after super: the dialog is dismissed, both launchers are unregistered and
        // nulled, and Luban's resources are released.
        dismissDialog();
        unregisterSettingsLauncher();
        unregisterPermissionLauncher();
        Luban.release();
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (isFinishing())
            return;
        // Only successful fixes are used; errors are ignored without a message.
        if (error == TencentLocation.ERROR_OK) {
            if (locationManager != null) {
                // Updates are removed after the first good fix, so each startLocationUpdates
                // yields at most one position.
                locationManager.removeUpdates(this);
            }
            city = location.getCity();

            // The Tencent fix is copied into a platform Location, because that is the type the
            // map's listener accepts; direction becomes the bearing.
            Location currentLocation = new Location(location.getProvider());
            currentLocation.setLatitude(location.getLatitude());
            currentLocation.setLongitude(location.getLongitude());
            currentLocation.setAccuracy(location.getAccuracy());
            currentLocation.setBearing((float) location.getDirection());
            if (locationListener != null) {
                locationListener.onLocationChanged(currentLocation);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the flag so the update-mode check runs once, not on every resume.
        if (shouldLocateOnResume == true) {
            shouldLocateOnResume = false;
            checkLocationPermission(MODE_JUST_UPDATE);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        if (isFinishing())
            return;
    }

    @Override
    public RecyclerView getPoiList() {
        return poiList;
    }

    private void setListHeight(int height) {
        // The cast requires bottomPanel's parent to be a LinearLayout; the height comes in as
        // pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomPanel.getLayoutParams();
        params.height = height;
        bottomPanel.setLayoutParams(params);
    }

    /**
     * If location service is on, it starts updates; otherwise it shows a non-cancelable dialog
     * whose buttons go through onPermissionDialogClick. The gate closes first, so a second call
     * does nothing until allowPermissionPrompt reopens it.
     */
    private void requestPermissionIfNeeded() {
        if (!canRequestPermission) {
            return;
        }
        canRequestPermission = false;
        if (SystemUtils.isLocationServiceEnabled(this)) {
            startLocationUpdates();
        } else {
            String appName = getString(R.string.app_name);
            final String rationalMsg = getString(R.string.location_permission_rationale, appName, appName);
            permissionDialog = DialogHelper.showCustomDialogDefault(MyLocationActivity.this, false, getString(R.string.location_permission_title), rationalMsg, getString(R.string.dialog_cancel), getString(R.string.go_to_settings), 3, null, 0,
                    (dialogView, i, paramInt, obj) -> onPermissionDialogClick(dialogView, i, paramInt, obj));
        }
    }

    /**
     * Hides the list behind a spinner and asks for the address of latLng with nearby POIs. It
     * creates the shared search client on first use. Responses after the activity starts finishing
     * are dropped.
     */
    private void reverseGeocode(LatLng latLng) {
        loadingBar.setVisibility(View.VISIBLE);
        poiList.setVisibility(View.GONE);

        Geo2AddressParam param = new Geo2AddressParam().location(latLng).getPoi(true);//逆地址解析，获取周边POI
        if (searchClient == null) {
            searchClient = new TencentSearch(this);
        }
        searchClient.geo2address(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                if (isFinishing())
                    return;
                loadingBar.setVisibility(View.GONE);
                poiList.setVisibility(View.VISIBLE);
                Geo2AddressResultObject result = (Geo2AddressResultObject) object;

                List<Poi> data = null;

                if (result != null) {
                    data = result.result.pois;//数据填充到list
                }

                // A null result passes null to the presenter, and submit is enabled only for a
                // non-empty list.
                presenter.setPoiList(data);
                submitButton.setEnabled(data != null && data.size() > 0);

            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (isFinishing())
                    return;
                // On failure the spinner goes away and the previous list stays visible, with the
                // submit state unchanged.
                loadingBar.setVisibility(View.GONE);
                poiList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Keyword search limited to the current city. It returns at once for an empty keyword and
     * shows a toast when no fix has set the city. With autoExtend off, no results come from
     * outside that city.
     */
    private void searchPlaces(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (TextUtils.isEmpty(city)) {
            showToastMessage("当前定位失败");
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        poiList.setVisibility(View.GONE);

        SearchParam.Region region = new SearchParam.Region(city);
        region.autoExtend(false);
        //设置搜索条件
        SearchParam searchParam = new SearchParam(keyword, region);

        if (searchClient == null) {
            searchClient = new TencentSearch(this);
        }
        searchClient.search(searchParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                if (isFinishing())
                    return;
                loadingBar.setVisibility(View.GONE);
                poiList.setVisibility(View.VISIBLE);

                ArrayList<Poi> data = null;
                if (object != null) {
                    List<SearchResultObject.SearchResultData> locationList = ((SearchResultObject) object).data;
                    if (locationList != null && !locationList.isEmpty()) {
                        data = new ArrayList<>();
                        // Each search hit is copied into a Poi so the presenter receives the same
                        // type as from reverse geocoding.
                        for (SearchResultObject.SearchResultData location : locationList) {
                            Poi poiItem = new Poi();
                            poiItem.id = location.id;
                            poiItem.title = location.title;
                            poiItem.address = location.address;
                            poiItem.category = location.category;
                            poiItem.latLng = location.latLng;
                            data.add(poiItem);
                        }
                    }
                }
                presenter.setPoiList(data);
                submitButton.setEnabled(data != null && data.size() > 0);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (isFinishing())
                    return;
                // Failures only restore the views and log the status code and message; the list
                // and submit state stay as they were.
                loadingBar.setVisibility(View.GONE);
                poiList.setVisibility(View.VISIBLE);
                LogUtil.warnWithTag("HttpRequest", "------------------搜索出错：Code：" + statusCode + ",message:" + responseString);
            }
        });
    }

    private void initLocationStyle() {
        // Builds a new style with the my-location icon each time enableMyLocation runs.
        locationStyle = new MyLocationStyle();
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location);
        locationStyle.icon(descriptor);
    }

    private void unregisterSettingsLauncher() {
        // Nulling after unregister drops the launcher reference; these methods cannot safely run
        // twice, since the second call would dereference null.
        settingsLauncher.unregister();
        settingsLauncher = null;
    }

    private void unregisterPermissionLauncher() {
        permissionLauncher.unregister();
        permissionLauncher = null;
    }
}
