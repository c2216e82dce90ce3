/*
 * Shows a map centred on the device's location with markers for stores, plus a slide-in user menu,
 * an activity banner and the update, reward and account dialogs. It implements the HomeView
 * callbacks (showStores, showVersion, showActive, showUser, showReward, loading messages) that
 * turn the HomePresenter's loaded data into markers and dialogs. onCreate binds the views,
 * requests missing permissions, builds the menu, map and location client, then creates the
 * presenter. Each onResume reloads data through the presenter, and some loads are delayed by one
 * second. Every activity lifecycle event is forwarded to the MapView.
 */
package com.welrono.myjt.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.welrono.myjt.MyApp;
import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.presenter.HomePresenter;
import com.welrono.myjt.util.FileDownloader;
import com.welrono.myjt.util.ImageLoader;
import com.welrono.myjt.util.BitmapUtils;
import com.welrono.myjt.util.LogUtils;
import com.welrono.myjt.util.CommonUtils;
import com.welrono.myjt.util.ViewUtils;
import com.welrono.myjt.util.WeChatUtil;
import com.welrono.myjt.view.HomeView;
import com.welrono.myjt.entry.item.Active;
import com.welrono.myjt.entry.item.Reward;
import com.welrono.myjt.entry.item.Store;
import com.welrono.myjt.entry.item.User;
import com.welrono.myjt.entry.resp.VersionResp;
import com.welrono.myjt.ui.view.PathAvatarDrawable;
import com.welrono.myjt.ui.view.ConfirmDialog;
import com.welrono.myjt.ui.view.LoadingDialog;
import com.welrono.myjt.ui.view.LoginPopupWindow;
import com.welrono.myjt.ui.view.MapAppSelectPopupWindow;
import com.welrono.myjt.ui.view.SignHistoryPopupWindow;
import com.welrono.myjt.ui.view.TrueNamePopupWindow;
import com.welrono.myjt.ui.view.TipsDialog;
import com.welrono.myjt.ui.view.UserContentLayout;
import com.welrono.myjt.ui.view.UserMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements HomeView{

    /**
     * Assigned in onCreate from R.id.map; onResume, onPause, onSaveInstanceState and onDestroy all
     * forward their lifecycle calls to it.
     */
    MapView mapView = null;
    /**
     * Container whose background is the avatar drawable built in initUserMenu.
     */
    FrameLayout menuContent;
    @BindView(R.id.iv_push_open)
    ImageView ivPushOpen;
    @BindView(R.id.iv_push_close)
    ImageView ivPushClose;
    @BindView(R.id.tv_push_text)
    TextView tvPushText;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_suser)
    ImageView ivSuser;

    /**
     * Starts true, so the first onCreate of each instance asks for permissions; it is set to false
     * when the permission request (code 207) comes back with any denial.
     */
    private boolean locationPermitted = true;
    HomePresenter homePresenter;
    /**
     * All five permissions go out in one batch under request code 207, and the result handler
     * treats the batch as a whole: one denial counts as a failure.
     */
    protected String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Uses views bound by ButterKnife, so it must come after bind(); it hides the banner until
        // the presenter delivers an Active.
        showEmpty();

        // Only the denied or not-yet-granted subset is requested; see collectDeniedPermissions.
        if(locationPermitted) {
            requestMissingPermissions(requiredPermissions);
        }
        initUserMenu();
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);

        // getMap() depends on mapView.onCreate having run just above, so these two steps cannot
        // swap.
        setupMap();
        startLocation();
        setupMenuClicks();

        // The presenter is created here, after the map and location client, and is first used in
        // onResume.
        homePresenter = new HomePresenter(this);
        // Runs the location button handler once, so the zoom ends at 13 instead of the 18 set in
        // setupMap.
        onClickLocation();
    }

    /**
     * Builds a dialog only when GPS is off, and its confirm button opens the system location
     * source settings. Because it runs from the delayed task in onResume, every resume that is not
     * skipped shows it again while GPS stays off.
     */
    private void promptEnableGps() {
        boolean isGpsOpen = WeChatUtil.isGpsEnabled(this);
        if(!isGpsOpen) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle("GPS");
            dialog.setContentText("为准确显示位置，请您开启GPS.");
            dialog.setConfirmText("去开启");
            dialog.setOnClickConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }
            });
            dialog.show();
        }
    }

    /**
     * Sets the starting zoom to 18 with scale controls, turns traffic off, and installs the marker
     * click and info window handlers used by the store markers.
     */
    private void setupMap() {
        AMap aMap  = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setScaleControlsEnabled(true);
        mapView.getMap().setTrafficEnabled(false);

        mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Toggles the info window on each tap; returning true marks the click as handled,
                // so the map applies none of its own marker-click handling.
                if(!marker.isInfoWindowShown()) {
                    marker.showInfoWindow();
                } else {
                    marker.hideInfoWindow();
                }
                return true;
            }
        });
        mapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {


            // Only markers whose attached object is a Store, as set in showStores, get a filled
            // window with name, phone and address; tapping that window opens the map-app chooser
            // for that store. Any other marker gets the bare layout from getInfoContents.
            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow;
                if(marker.getObject()!=null && marker.getObject() instanceof Store) {
                    final Store store = (Store) marker.getObject();
                    infoWindow = LayoutInflater.from(getContext()).inflate(R.layout.marker_layout, null);
                    TextView titleTv = (TextView)infoWindow.findViewById(R.id.marker_title);
                    TextView contentTv = (TextView)infoWindow.findViewById(R.id.marker_content);
                    TextView phoneTv = (TextView)infoWindow.findViewById(R.id.marker_phone);
                    titleTv.setText(store.name);
                    // The phone number is wrapped in full-width parentheses.
                    phoneTv.setText("（"+store.tel+"）");
                    contentTv.setText(store.location);
                    infoWindow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MapAppSelectPopupWindow popupWindow = new MapAppSelectPopupWindow(v.getContext(), store);
                            ViewUtils.showPopupWindow(getActivity(), popupWindow);
                        }
                    });
                } else {
                    infoWindow = getInfoContents(marker);
                }
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View infoContent = LayoutInflater.from(getContext()).inflate(R.layout.marker_layout, null);
                return infoContent;
            }
        });
    }

    /**
     * Bound to the location button and also called once from onCreate; it turns on the centring
     * location style and then zooms to 13.
     */
    @OnClick(R.id.iv_location)
    public void onClickLocation() {
        showMyLocation(true);
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(13f));
    }

    /**
     * true selects LOCATION_TYPE_LOCATE, used by the button and by resume; false selects
     * LOCATION_TYPE_FOLLOW_NO_CENTER, used on each successful fix so updates do not keep moving
     * the camera. Both draw the custom icon with the primary colour for the stroke and its 50
     * variant for the accuracy circle.
     */
    private void showMyLocation(boolean centerOnLocation) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.main_location_icon);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        if(centerOnLocation) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        } else {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        }
        myLocationStyle.strokeColor(getColorRes(R.color.colorPrimary));
        myLocationStyle.radiusFillColor(getColorRes(R.color.colorPrimary_50));
        mapView.getMap().setMyLocationStyle(myLocationStyle);
        mapView.getMap().setMyLocationEnabled(true);
    }

    /**
     * Coordinates of the last successful fix from mLocationClient.
     */
    double latitude;
    double longitude;
    AMapLocationClient mLocationClient;
    /**
     * The client is built with the application context and released in onDestroy. Null callbacks
     * are ignored, and failed fixes are only logged with their error code and info.
     */
    private void startLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置AMapLocationListener监听

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Only LOCATION_SUCCESS updates the stored coordinates and refreshes the
                    // location style.
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        latitude = aMapLocation.getLatitude();
                        longitude  = aMapLocation.getLongitude();

                        showMyLocation(false);
                    } else {
                        //ErrCode是错误码，errInfo是错误信息
                        LogUtils.logWithTag(pageName, "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                        if(aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                        }
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }


    /**
     * Releases the map and the location client and detaches the presenter. The delayed task posted
     * in onResume checks isViewDetached, so it does nothing if it fires after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        mLocationClient.onDestroy();
        homePresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        if(mapView!=null) {
            mapView.onResume();
        }
        // skipNextResume is a one-shot flag: when set, exactly one resume skips every reload
        // below, and the flag is then cleared.
        if(skipNextResume) {
            skipNextResume = false;
        } else {
            showMyLocation(true);
            setupPushToggle();

            // User, stores and the current activity are requested at once on every resume that is
            // not skipped.
            homePresenter.loadUser();
            homePresenter.loadStores();
            homePresenter.loadActivity();

            // Reward, version check and the GPS prompt wait 1000 ms after resume, and the
            // presenter's detached check guards against running on a destroyed activity.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!homePresenter.isViewDetached()) {
                        homePresenter.loadReward();
                        homePresenter.loadVersion();
                        promptEnableGps();
                    }
                }
            }, 1000);
            // User info is only refreshed when the menu is already open; onCLickUser refreshes it
            // when the menu is opened.
            if(userMenu!=null  && userMenu.isExpanded()) {
                refreshUserInfo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        if(mapView!=null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The open user menu takes the back press first and closes; only a closed menu lets the
     * default back handling run.
     */
    @Override
    public void onBackPressed() {

        if(userMenu.isExpanded()) {
            userMenu.close();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wires the menu rows to their screens. auth_tv opens the real-name popup until
     * refreshUserInfo disables it for verified users.
     */
    private void setupMenuClicks() {
        findViewById(R.id.auth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrueNamePopupWindow popupWindow = new TrueNamePopupWindow(getContext());
                ViewUtils.showPopupWindow(getActivity(), popupWindow);
            }
        });
        findViewById(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CardActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WalletActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_invante).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ShareActivity2.class));
            }
        });


    }

    /**
     * Runs on each non-skipped resume: it shows the close icon, hides the open icon and
     * re-registers both listeners. The text visibility is left as it was. Close hides the text and
     * shows the open icon; open shows the text and swaps the icons back.
     */
    private void setupPushToggle() {
        final ImageView closeIcon = (ImageView)findViewById(R.id.iv_push_close);
        final ImageView openIcon = (ImageView)findViewById(R.id.iv_push_open);
        final TextView textView = (TextView)findViewById(R.id.tv_push_text);


        closeIcon.setVisibility(View.VISIBLE);
        openIcon.setVisibility(View.GONE);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setVisibility(View.GONE);
                closeIcon.setVisibility(View.GONE);
                openIcon.setVisibility(View.VISIBLE);
            }
        });
        openIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setVisibility(View.VISIBLE);
                openIcon.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Logged-out users get the login popup; logged-in users go to QrCodeActivity.
     */
    @OnClick({R.id.ll_text,})
    public void onCLickScan(View view) {
        if(!UserSession.isLoggedIn()) {
            showLoginPopup();
        } else {
            Intent intent = new Intent(this, QrCodeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Casts the clicked view's tag to Active and passes it as the extra "active", so the tag must
     * be an Active or null.
     */
    @OnClick({R.id.ll_push,})
    public void onCLickActive(View view) {
        Intent intent = new Intent(this, ActiveActivity.class);
        intent.putExtra("active", (Active)view.getTag());
        startActivity(intent);
    }

    /**
     * Both history icons share this handler; the sign history popup needs a login.
     */
    @OnClick({R.id.iv_shistory, R.id.iv_history})
    public void onCLickHistory(View view) {
        if(UserSession.isLoggedIn()) {
            ViewUtils.showPopupWindow(this, new SignHistoryPopupWindow(this));
        } else {
            showLoginPopup();
        }
    }

    /**
     * Logged out, it shows a LoginPopupWindow at the bottom centre of the root view. Logged in, it
     * animates the scan icon, opens the menu and refreshes the user info.
     */
    @OnClick({R.id.iv_suser})
    public void onCLickUser(View view) {
        if(!UserSession.isLoggedIn()) {
            new LoginPopupWindow(this).showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            ViewUtils.startScaleAnimation(ivScan, 0.2f, 300);
            userMenu.setVisibility(View.VISIBLE);
            userMenu.open();
            refreshUserInfo();
            // 防止快速点击
            ivSuser.setClickable(false);
            // ivSuser becomes clickable again 1000 ms later, through a task posted on the clicked
            // view.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivSuser.setClickable(true);
                }
            }, 1000);
        }
    }

    /**
     * Set in initUserMenu, which runs in onCreate before any back key or menu handler can use it.
     */
    UserMenuLayout userMenu;

    UserContentLayout userContent;

    /**
     * Finds the menu views, draws the default avatar as menuContent's background with
     * PathAvatarDrawable, and links the content layout to the menu. setBackground exists only from
     * API 16, so older devices use setBackgroundDrawable. The bitmap click and menu status
     * listeners are empty.
     */
    private void initUserMenu() {
        userMenu = (UserMenuLayout) findViewById(R.id.ofo_menu);
        userContent = (UserContentLayout) findViewById(R.id.ofo_content);
        menuContent = (FrameLayout) findViewById(R.id.menu_content);
        avatarDrawable = new PathAvatarDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_img), this, menuContent, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            menuContent.setBackground(avatarDrawable);
        } else {
            menuContent.setBackgroundDrawable(avatarDrawable);
        }
        avatarDrawable.setOnBitmapClickListener(new PathAvatarDrawable.OnBitmapClickListener() {
            @Override
            public void onBitmapClick() {
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userMenu.close();
            }
        });
        userMenu.setOfoMenuStatusListener(new UserMenuLayout.MenuStatusListener() {
            @Override
            public void onMenuOpened() {

            }

            @Override
            public void onMenuClosed() {

            }
        });
        userMenu.setUserContentLayout(userContent);
    }


    /**
     * Does nothing when logged out. It first shows the cached static avatar if that bitmap is
     * still usable, then loads UserSession.user.avatar and swaps in the result when it arrives.
     * is_auth == 1 shows the verified label and disables auth_tv; other values leave the view as
     * it is. The nickname goes into the user_phone view.
     */
    private void refreshUserInfo() {
        if(UserSession.isLoggedIn()) {
            if(avatarDrawable!=null) {
                if(avatarBitmap !=null && !avatarBitmap.isRecycled()) {
                    avatarDrawable.setBitmap(avatarBitmap);
                }
                ImageLoader.loadImage(UserSession.user.avatar, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if(bitmap!=null) {
                            avatarDrawable.setBitmap(bitmap);
                            // The cached bitmap is recycled before the new one replaces it, and
                            // the isRecycled checks elsewhere rely on that.
                            if(avatarBitmap!= null && !avatarBitmap.isRecycled()) {
                                avatarBitmap.recycle();
                            }
                            avatarBitmap = bitmap;
                        }
                    }
                });
            }
            if(UserSession.user.is_auth == 1) {
                authTv.setText("已认证");
                authTv.setEnabled(false);
                authTv.setClickable(false);
            }
            userPhone.setText(UserSession.user.nickname);
        }
    }
    /**
     * Static, so the forced-update dialog is shown at most once per process, even across activity
     * instances.
     */
    public static boolean updateDialogShown = false;
    /**
     * Static, so the optional-update dialog appears at most once per process.
     */
    private static boolean optionalUpdateShown = false;

    /**
     * Static so that a recreated activity can show the last avatar at once; refreshUserInfo owns
     * it and recycles it on replacement.
     */
    static Bitmap avatarBitmap;
    PathAvatarDrawable avatarDrawable;
    /**
     * Markers added by the last showStores call, kept so the next call can remove them before
     * adding new ones.
     */
    private List<Marker> storeMarkers = new ArrayList<>();
    /**
     * The loading dialog now on screen, or null; showMessage and hideLoading keep at most one at a
     * time.
     */
    LoadingDialog messageDialog;
    private boolean skipNextResume;

    @BindView(R.id.user_phone)
    TextView userPhone;

    @BindView(R.id.auth_tv)
    TextView authTv;

    /**
     * Closes any loading dialog already shown before opening a new one with the message, so
     * repeated calls never stack dialogs.
     */
    @Override
    public void showMessage(String message) {
        LogUtils.logWithTag(pageName, "loading:"+message);
        hideLoading();
        messageDialog = new LoadingDialog(this).setMessage(message);
        messageDialog.show();
    }

    @Override
    public void hideLoading() {
        // Nulling the field after hide makes repeated calls harmless no-ops.
        LogUtils.logWithTag(pageName, "hideLoading");
        if(messageDialog!=null) {
            messageDialog.hide();
            messageDialog = null;
        }
    }

    @Override
    public void showMessageRes(int resId) {
        Toast.makeText(this, getStringRes(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * A null list leaves the current markers alone, while an empty list removes them all. For
     * example, a list of 3 stores removes every old marker and adds 3 centred markers, each
     * carrying its Store object, which getInfoWindow reads.
     */
    @Override
    public void showStores(List<Store> stores) {
        if(stores!=null) {
            for (Marker marker : storeMarkers) {
                marker.remove();
            }
            storeMarkers.clear();
            for(int i = 0; i<stores.size(); i++) {
                LatLng latLng = new LatLng(stores.get(i).latitude, stores.get(i).longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.title(stores.get(i).name).snippet("联系方式："+stores.get(i).tel);
                markerOptions.draggable(true);
                markerOptions.position(latLng);

                // The marker image is decoded and resized to 32 dp square once per store.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtils.resizeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_marker_icon2), CommonUtils.dp2px(32), CommonUtils.dp2px(32))));
                markerOptions.anchor(0.5f, 0.5f);
                Marker marker = mapView.getMap().addMarker(markerOptions);
                marker.setObject(stores.get(i));
                storeMarkers.add(marker);
            }
        }
    }

    /**
     * Acts only when the installed versionCode is below the server's code. For example, installed
     * 12 and server 13 with force 0 shows the optional dialog once per process, while installed 13
     * shows nothing. force == 1 shows a dialog whose cancel button exits the app, also once per
     * process.
     */
    @Override
    public void showVersion(final VersionResp resp) {
        if(WeChatUtil.getPackageInfo(this).versionCode < resp.data.version.code) {
            if(resp.data.version.force == 1) {
                if(!updateDialogShown) {
                    updateDialogShown = true;
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setConfirmText("更新");
                    dialog.setTitle("提示");
                    dialog.setContentText("检测到有新版本：" + resp.data.version.name+"\n您需要更新完后才能继续使用。");
                    dialog.setConfirmText("更新");
                    dialog.setCancelText("退出应用");
                    dialog.setOnClickConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Downloads to a file named after the app name, an underscore and the
                            // new version name with the .apk extension, then shows the download
                            // tip.
                            FileDownloader.downloadApk(getContext(), resp.data.version.url, getStringRes(R.string.app_name)+"_"+resp.data.version.name+".apk", "正在下载");
                            showDownloadTip();
                        }
                    });
                    dialog.setOnClickCanelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining a forced update closes the dialog, finishes this activity
                            // and exits through MyApp.app.
                            dialog.dismiss();
                            MainActivity.this.finish();
                            MyApp.app.exitApp();
                        }
                    });
                    dialog.show();
                }
            } else {
                if(!optionalUpdateShown) {
                    optionalUpdateShown = true;
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setConfirmText("更新");
                    dialog.setTitle("提示");
                    dialog.setContentText("检测到有新版本：" + resp.data.version.name+"\n您要更新到最新版本吗？");
                    dialog.setConfirmText("更新");
                    dialog.setCancelText("取消");
                    dialog.setOnClickConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FileDownloader.downloadApk(getContext(), resp.data.version.url, getStringRes(R.string.app_name)+"_"+resp.data.version.name+".apk", "正在下载");
                            showDownloadTip();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Tells the user the download has started, shows in the notification bar and is followed by
     * the install.
     */
    private void showDownloadTip() {
        TipsDialog dialog = new TipsDialog(this);
        dialog.setContent("已经开始下载，请查看通知栏!\n下载完成后将会开始安装更新");
        dialog.setTitle("提示");
        dialog.show();
    }


    /**
     * Shows the banner text with the close icon and keeps the Active in the text view's tag.
     */
    @Override
    public void showActive(Active active) {
        ivPushOpen.setVisibility(View.GONE);
        ivPushClose.setVisibility(View.VISIBLE);
        tvPushText.setVisibility(View.VISIBLE);
        tvPushText.setText(active.title);
        tvPushText.setTag(active);
    }

    /**
     * Hides all three banner views; it is called from onCreate before any data arrives.
     */
    @Override
    public void showEmpty() {
        ivPushOpen.setVisibility(View.GONE);
        ivPushClose.setVisibility(View.GONE);
        tvPushText.setVisibility(View.GONE);
    }

    /**
     * Only a non-null user with active == 0 triggers the notice, and that also clears the session;
     * any other value does nothing.
     */
    @Override
    public void showUser(User user) {
        if(user!=null && user.active==0) {
            TipsDialog dialog = new TipsDialog(this);
            dialog.setTitle("提醒");
            dialog.setContent(R.string.user_no_active);
            dialog.show();
            UserSession.clear();
        }
    }

    /**
     * Confirming the dialog passes reward.id to homePresenter.setStatus.
     */
    @Override
    public void showReward(final Reward reward) {
        TipsDialog dialog = new TipsDialog(this);
        dialog.setTitle(reward.title);
        dialog.setContent(reward.desc);
        dialog.setConfirmText("我知道了");
        dialog.setOnClickConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePresenter.setStatus(reward.id);
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only a BACK key-down is intercepted; every other key event goes to the superclass.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {     //如果按下的是回退键且消息为按下
            // An open menu is closed and the key is consumed. Otherwise the double-back exit check
            // runs and false is returned.
            if (userMenu.isExpanded()) {
                userMenu.close();
                result = true;
            } else {

                exitOnDoubleBack();
                result = false;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Starts at 0, so the first back press always shows the hint, because the current time minus 0
     * is far above 2000.
     */
    private long lastBackPressTime;
    /**
     * A second press within 2000 ms of the last hint exits. For example, a hint at t followed by a
     * press at t+1500 exits, while a press at t+2500 shows the hint again and resets the timer.
     */
    public void exitOnDoubleBack() {

        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            showError("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // The application-wide exit runs only when the application context is a MyApp.
            if(getApplicationContext() instanceof MyApp) {
                ((MyApp)getApplicationContext()).exitApp();
            }
        }
    }

    /**
     * Sends request code 207, which onRequestPermissionsResult handles, and sends nothing when the
     * denied list is empty.
     */
    private void requestMissingPermissions(String... perms) {
        List<String> deniedPermissions = collectDeniedPermissions(perms);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 207);
        }
    }

    /**
     * A permission is listed if it is not granted, or if shouldShowRequestPermissionRationale
     * returns true for it. The hasPermission call here feeds only the log.
     */
    private List<String> collectDeniedPermissions(String[] perms) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String perm : perms) {
            LogUtils.logWithTag(pageName, "perm:"+perm);
            LogUtils.logWithTag(pageName, "perm checkSelfPermission:"+ hasPermission(perm));
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                deniedPermissions.add(perm);
            }
        }
        return deniedPermissions;
    }

    /**
     * An empty results array counts as all granted, because the loop never finds a denial.
     */
    private boolean allGranted(int[] grantResults) {
        LogUtils.logWithTag(pageName, "grantResults size:"+grantResults.length);
        for (int result : grantResults) {
            LogUtils.logWithTag(pageName, "grantResults result:"+result);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true below API 23. On API 23 and later, a target SDK of 23 or more checks through
     * the activity, and an older target goes through PermissionChecker. For example, a device on
     * API 23 running an app that targets 22 takes the PermissionChecker path. If the package
     * lookup fails, the target defaults to 15.
     */
    public boolean hasPermission(String perm) {
        int targetSdkVersion = 15;
        try {
            final PackageInfo info = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.logWithTag(pageName, "targetSdkVersion:"+targetSdkVersion);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(targetSdkVersion >= Build.VERSION_CODES.M) {
                return  checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
            }
            else {
                return PermissionChecker.checkSelfPermission(this, perm) == PermissionChecker.PERMISSION_GRANTED;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 207:
                // All granted turns the centring location style on. Any denial shows the settings
                // dialog and marks location as not permitted.
                if (allGranted(grantResults)) {
                    showMyLocation(true);
                } else {
                    showLocationPermissionDialog();
                    locationPermitted = false;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Its confirm button opens this app's system detail page so the user can grant location there.
     */
    private void showLocationPermissionDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("权限");
        confirmDialog.setContentText("您还没有开启定位权限，请到设置页面勾选本软件的定位权限为：允许");
        confirmDialog.setOnClickConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });
        confirmDialog.setConfirmText("去设置");
        confirmDialog.show();
    }

    /**
     * Builds a package: URI for this app. Any exception when starting the settings screen is shown
     * as an error asking the user to open the settings by hand.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            showError("获取位置权限失败，请手动到系统设置页面开启定位权限");
        }
    }
}
