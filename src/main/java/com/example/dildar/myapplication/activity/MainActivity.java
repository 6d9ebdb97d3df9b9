/*
 * Hosts a wallpaper and theme app's single main screen: it shows a splash fragment, loads a remote
 * configuration map, then fills the app's lists and ad settings from that map and switches to the
 * home fragment. The configuration comes either from the Firebase Realtime Database node "All" or
 * from a copy saved under today's date key, and typeOfData records which source was used so
 * getData2 can cast the nested maps correctly. Drawer items and the four bottom buttons only set
 * interstitialType and call showInterstitial. onAddClosed then runs the matching navigation,
 * either right away or after an interstitial ad is dismissed, and requests the next ad. Fragments
 * are swapped inside R.id.container, with or without the back stack.
 */
package com.example.dildar.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

import com.google.gson.Gson;
import com.example.dildar.myapplication.fragment.FragmentWallpapersList;
import com.example.dildar.myapplication.fragment.HomeFragment;
import com.example.dildar.myapplication.fragment.Splash0;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.internal.LinkedTreeMap;
import com.preference.MapStructure;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends ParentActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static fields are shared by every instance and stay set after this activity is recreated, so
     * other screens can read them without a reference to the activity.
     */
    public static int position = 0;
    public static String selectedWallpaper = "";
    /**
     * This default title is replaced by the remote "appName" value in getData2. addWallpapers also
     * uses that value to filter wallpapers by their "type" field.
     */
    public static String appName = "Wallpapers 2019";
    public static String emailAddress = "";
    public DrawerLayout drawer;
    public Toolbar toolbar;
    public AppBarLayout app_bar;
    public AppCompatTextView toolbarTitle;
    public LinearLayout topLayout, applyHome, applyLayout, wallpaperLayout, iconLayout, previewLayout;
    public RelativeLayout adMobView;
    /**
     * Set from the remote "appAdsCount" value. showInterstitial shows an ad only when adCount
     * modulo this value is zero.
     */
    public int thresholdForAds = 0;
    public int pageSize = 0;
    public int gridSize = 0;
    /**
     * 1 means fullData came straight from Firebase and holds HashMap values. 2 means it was read
     * back from the date-keyed cache, and getData2 casts its nested maps to LinkedTreeMap.
     */
    public int typeOfData = 0;
    public String selectedMobileName = "";
    public String interstitialAdUnitId = "";
    public String appId = "";
    public String bannerId = "";
    public String more_apps = "";
    public String facebookPage = "";
    public String mobileText = "";
    public ArrayList<JSONObject> listDataForApps = new ArrayList<>();
    public ArrayList<JSONObject> listDataForWallpapers = new ArrayList<>();
    public HashMap<String, Object> fullData = new HashMap<>();
    public ArrayList<HashMap<String, Object>> allMobilesData = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> fullDataAllApps = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> fullDataMobileDetail = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> fullDataQuestionsSelectedMobile = new ArrayList<>();
    /**
     * Holds the code of the navigation that onAddClosed should perform. -1 means nothing is
     * pending, and onAddClosed resets it to -1 after each use.
     */
    public int interstitialType = -1;
    /**
     * Starts at -1 so the first showInterstitial call raises it to 0, and 0 modulo the threshold
     * is 0, which makes the very first tap eligible for an ad.
     */
    public int adCount = -1;
    InterstitialAd mInterstitialAd;
    Snackbar snackbar;
    Intent mainIntent;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Set by the first back press on the home screen and cleared again after two seconds, so
     * exiting takes two presses within that window.
     */
    private boolean isAppReadyToFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be inflated before any findViewById call, and every
        // listener is wired before the splash fragment is shown and data loading starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidthPixels = dm.widthPixels;
        int densityDpi = dm.densityDpi;
        // Pixels divided by dots per inch gives the width in inches. For example, 1080 px at 420
        // dpi gives 2.57; the cast to int makes that 2 and the increment makes gridSize 3.
        double screenWidthInches = (double) screenWidthPixels / densityDpi;
        gridSize = (int) screenWidthInches;
        gridSize++;
        toolbar = findViewById(R.id.toolbar);
        app_bar = findViewById(R.id.app_bar);
        // The app bar and the bottom button row start hidden behind the splash and are not shown
        // again by this class.
        app_bar.setVisibility(View.GONE);
        adMobView = findViewById(R.id.adMobView);
        topLayout = findViewById(R.id.topLayout);
        topLayout.setVisibility(View.GONE);
        applyHome = findViewById(R.id.applyHome);
        applyLayout = findViewById(R.id.applyLayout);
        iconLayout = findViewById(R.id.iconLayout);
        wallpaperLayout = findViewById(R.id.wallpaperLayout);
        previewLayout = findViewById(R.id.previewLayout);
        applyHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTab(new HomeFragment(), "HomeFragment");
            }
        });
        // The four bottom buttons use codes 6 to 9. Unlike the drawer codes 2 to 5, onAddClosed
        // does not clear the back stack for them.
        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialType = 6;
                showInterstitial();
            }
        });
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialType = 7;
                showInterstitial();
            }
        });
        wallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialType = 8;
                showInterstitial();
            }
        });
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialType = 9;
                showInterstitial();
            }
        });
        // setSupportActionBar must run before getSupportActionBar, which would otherwise return
        // null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        }
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        changeTab(new Splash0(), "Splash0");
        // If the default shared preferences have no key for today's date, the full configuration
        // is fetched from Firebase. Otherwise the map stored under that date in the
        // PowerPreference default file is used.
        if (!getSharedPreference(getDate())) {
            typeOfData = 1;
            getData();
        } else {
            MapStructure structure = MapStructure.create(HashMap.class, String.class, Object.class);
            fullData = (HashMap<String, Object>) PowerPreference.getDefaultFile().getMap(getDate(), structure);
            // Waiting one second keeps the splash visible on the cached path. The isDestroyed
            // check stops getData2 from touching views after the user has left.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isDestroyed()) {
                        typeOfData = 2;
                        getData2();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Replaces each collection with a new empty one instead of clearing it, so lists that were
     * handed out earlier keep their old contents.
     */
    public void clearData() {
        fullData = new HashMap<>();
        allMobilesData = new ArrayList<>();
        fullDataMobileDetail = new ArrayList<>();
        fullDataQuestionsSelectedMobile = new ArrayList<>();
    }

    /**
     * Runs on the fetch path only. It starts from empty data and loads the whole "All" node in one
     * read.
     */
    public void getData() {
        clearData();
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("All");
        // The listener fires once, on the first load, and is then removed, so later changes under
        // "All" neither re-run getData2 nor keep this activity alive.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the snapshot holds a map, Firebase returns it as a HashMap whose nested
                // objects are HashMaps and whose arrays are lists. That is why typeOfData 1 casts
                // with HashMap.
                fullData = (HashMap<String, Object>) dataSnapshot.getValue();
                // getData2 builds the UI first, and only then is the same map saved under today's
                // date, so the next launch on the same day can use the cache.
                getData2();
                PowerPreference.getDefaultFile().putMap(getDate(), fullData);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged. fullData stays empty and getData2 never runs,
                // so the splash fragment stays in control.
                Log.i("MyData", databaseError.toString());
            }
        });
    }

    /**
     * Copies each optional key into a field only when it is present, so missing keys keep their
     * defaults. Integer.parseInt throws NumberFormatException if "appAdsCount" or "pageSize" is
     * not a whole number.
     */
    public void getData2() {
        if (fullData.containsKey("appName")) {
            appName = fullData.get("appName").toString();
            toolbar.setTitle(appName);
        }
        if (fullData.containsKey("emailAddress")) {
            emailAddress = fullData.get("emailAddress").toString();
        }
        if (fullData.containsKey("moreApps")) {
            more_apps = fullData.get("moreApps").toString();
        }
        if (fullData.containsKey("facebookPage")) {
            facebookPage = fullData.get("facebookPage").toString();
        }
        if (fullData.containsKey("mobileText")) {
            mobileText = fullData.get("mobileText").toString();
        }
        if (fullData.containsKey("appAdsCount")) {
            thresholdForAds = Integer.parseInt(fullData.get("appAdsCount").toString());
        }
        if (fullData.containsKey("pageSize")) {
            pageSize = Integer.parseInt(fullData.get("pageSize").toString());
        }
        if (fullData.containsKey("appAppId")) {
            appId = fullData.get("appAppId").toString();
        }
        if (fullData.containsKey("appBannerId")) {
            bannerId = fullData.get("appBannerId").toString();
        }
        if (fullData.containsKey("appInterstitialAd")) {
            interstitialAdUnitId = fullData.get("appInterstitialAd").toString();
        }
        // Both branches read the same two paths, "Apps"/"data1" for the app list and
        // "Oppo"/"data2" for the wallpaper entries, and differ only in the map type they cast to.
        fullDataMobileDetail = new ArrayList<>();
        if (typeOfData == 1) {
            HashMap<String, Object> currentData = (HashMap<String, Object>) fullData.get("Oppo");
            fullDataAllApps = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) fullData.get("Apps")).get("data1");
            fullDataMobileDetail = (ArrayList<HashMap<String, Object>>) currentData.get("data2");
        } else {
            LinkedTreeMap<Object, Object> currentData = (LinkedTreeMap<Object, Object>) fullData.get("Oppo");
            fullDataAllApps = (ArrayList<HashMap<String, Object>>) ((LinkedTreeMap<Object, Object>) fullData.get("Apps")).get("data1");
            fullDataMobileDetail = (ArrayList<HashMap<String, Object>>) currentData.get("data2");
        }
        // Both lists must be built before HomeFragment is started at the end of this method, so it
        // sees filled data.
        addApps();
        addWallpapers(appName);
        // The SDK is initialized with the remote app id before the banner and the interstitial are
        // created.
        MobileAds.initialize(this, appId);
        AdRequest adRequest;
        // When no installer package is recorded, requests are marked with a test device id so the
        // build can be tried without live ads.
        if (isLiveAPK()) {
            adRequest = new AdRequest.Builder().build();
        }
        else {
            adRequest = new AdRequest.Builder().addTestDevice("656376CE5CEDAD304C655240BFECB6F7").build();
        }
        // A new AdView is added to adMobView on each call to getData2, with a size that adapts to
        // the screen width.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(bannerId);
        adMobView.addView(adView);

        adView.loadAd(adRequest);
        LoadInterstitial();
        // Removing every pending callback on the splash's handler stops the splash's own delayed
        // action from firing after the real content is shown.
        Splash0 splash0 = (Splash0) getSupportFragmentManager().findFragmentByTag("Splash0");
        if (splash0 != null) {
            if (splash0.handler != null)
                splash0.handler.removeCallbacksAndMessages(null);
        }
        // The home fragment replaces the splash without a back stack entry, so Back cannot return
        // to the splash.
        startFragmentWithoutBackStack(new HomeFragment(), "HomeFragment");
    }

    /**
     * commitAllowingStateLoss lets this run from an asynchronous callback even after the activity
     * has saved its state, at the cost of losing the transaction if state is restored later.
     */
    public void startFragmentWithoutBackStack(AppCompatDialogFragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Each raw map is turned into a JSON string with Gson and then parsed into a JSONObject. A
     * JSONException ends the loop, but the objects added before it are kept.
     */
    public void addApps() {
        listDataForApps = new ArrayList<>();
        try {
            for (int i = 0; i < fullDataAllApps.size(); i++) {
                JSONObject jsonObject = new JSONObject(new Gson().toJson(fullDataAllApps.get(i), Map.class));
                listDataForApps.add(jsonObject);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only entries whose "type" equals mobileDetail, ignoring case. optString returns ""
     * when the key is absent, so such entries match only an empty mobileDetail.
     */
    public void addWallpapers(String mobileDetail) {
        listDataForWallpapers = new ArrayList<>();
        try {
            for (int i = 0; i < fullDataMobileDetail.size(); i++) {
                JSONObject jsonObject = new JSONObject(new Gson().toJson(fullDataMobileDetail.get(i), Map.class));
                if (jsonObject.optString("type").equalsIgnoreCase(mobileDetail)) {
                    listDataForWallpapers.add(jsonObject);
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad unit id must be set before the first load request. The close listener is what drives
     * navigation after an ad has been watched.
     */
    public void LoadInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitialAdUnitId);
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After the user dismisses an ad, the pending navigation runs and a new ad is
                // requested.
                onAddClosed();
            }
        });
    }

    /**
     * Counts taps and shows the ad only on multiples of thresholdForAds. With a threshold of 3,
     * the first tap gives 0 and shows an ad (count reset to 0), later taps give 1, 2 and 3, and
     * the ad shows again on 3. Every other case navigates at once.
     */
    public void showInterstitial() {
        adCount++;
        Log.i("Valuee: ", "" + adCount );
        if(mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                if((adCount % thresholdForAds) == 0) {
                    mInterstitialAd.show();
                    adCount = 0;
                }else {
                    // No ad on this tap, so onAddClosed runs directly and the user is not kept
                    // waiting.
                    onAddClosed();
                }
            } else {
                onAddClosed();
            }
        }else{
            onAddClosed();
        }
    }

    /**
     * Carries out the action picked before the ad. Codes 4 and 8 both open the wallpaper list, and
     * codes 2 to 5 clear the back stack first.
     */
    public void onAddClosed() {
        if (interstitialType == 1) {
            Intent intent = new Intent(this, ApplyWallpaperMain.class);
            startActivity(intent);
        } else if (interstitialType == 2) {
            clearBackStack();
            Intent intent = new Intent(this, ApplyLauncherMain.class);
            startActivity(intent);
        } else if (interstitialType == 3) {
            clearBackStack();
            Intent intent = new Intent(this, AllIcons.class);
            startActivity(intent);
        } else if (interstitialType == 4) {
            clearBackStack();
            changeTab(new FragmentWallpapersList(), "FragmentWallpapersList");
        } else if (interstitialType == 5) {
            clearBackStack();
            Intent intent = new Intent(this, RequestActivity.class);
            startActivity(intent);
        } else if (interstitialType == 6) {
            mainIntent = new Intent(this, ApplyLauncherMain.class);
            startActivity(mainIntent);
        } else if (interstitialType == 7) {
            Intent intent = new Intent(this, AllIcons.class);
            startActivity(intent);
        } else if (interstitialType == 8) {
            changeTab(new FragmentWallpapersList(), "FragmentWallpapersList");
        } else if (interstitialType == 9) {
            mainIntent = new Intent(MainActivity.this, AboutThemeActivity.class);
            startActivity(mainIntent);
        }
        // Resetting the code means a later ad close with no new selection triggers no navigation.
        interstitialType = -1;
        // Preloads the next interstitial so it is ready for the next eligible tap.
        requestNewInterstitial();
    }

    public void requestNewInterstitial() {
        if(mInterstitialAd != null) {
            AdRequest adRequest;
            if (isLiveAPK()) {
                adRequest = new AdRequest.Builder().build();
            } else {
                adRequest = new AdRequest.Builder().addTestDevice("656376CE5CEDAD304C655240BFECB6F7").build();
            }
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * getInstallerPackageName returns the package of the app that installed this one, or null when
     * none was recorded, as for builds installed directly from a development machine.
     */
    public boolean isLiveAPK() {
        PackageManager pm = getPackageManager();
        String installationSource = pm.getInstallerPackageName(getPackageName());
        return installationSource != null;
    }

    /**
     * This two-argument overload only runs for activities that opt into persistable state. Its
     * body is empty.
     */
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Adds the swap to the back stack under its tag. executePendingTransactions applies it at
     * once, so the new fragment can be found by tag right after this call.
     */
    public void replaceFragment(Fragment newFragment, String transactionTag) {
        if (newFragment != null) {
            FragmentManager frgManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = frgManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, newFragment, transactionTag);
            fragmentTransaction.addToBackStack(transactionTag).commit();
            frgManager.executePendingTransactions();
        } else
            Log.i("repalaceElse", "Replace fragments with null newFragment parameter.");
    }

    /**
     * Same replace as startFragmentWithoutBackStack: the current fragment in the container is
     * swapped out and nothing is added to the back stack.
     */
    public void changeTab(AppCompatDialogFragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * If a fragment with this tag is already on the back stack, it pops back to that entry. Flag 0
     * keeps the entry itself, so no duplicate is added.
     */
    public void startFragment(AppCompatDialogFragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            getSupportFragmentManager().popBackStack(tag, 0);
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        }
    }

    /**
     * Uses add instead of replace, so it expects an empty container, and commits synchronously
     * before returning.
     */
    public void addInitialFragment() {
        Splash0 fragment = new Splash0();
        FragmentManager frgManager = getSupportFragmentManager();
        frgManager.beginTransaction().add(R.id.container, fragment, "Splash0").commit();
        frgManager.executePendingTransactions();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        String appPackageName;
        switch (item.getItemId()) {
            // The store's market URI is tried first. If no app handles it,
            // ActivityNotFoundException is caught and the web page for the same package is opened
            // instead.
            case R.id.rateButton:
                appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.othersButton:
                Intent others = new Intent();
                others.setAction(Intent.ACTION_VIEW);
                others.addCategory(Intent.CATEGORY_BROWSABLE);
                others.setData(Uri.parse(more_apps));
                // resolveActivity returns null when no app can handle the URI, for example when
                // more_apps is still empty, and in that case nothing is started.
                if (others.resolveActivity(getPackageManager()) != null)
                    startActivity(others);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, then pops fragments. Only on an empty back stack does
        // it fall through to the home check and the exit confirmation.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                if ((getSupportFragmentManager().getBackStackEntryCount()) == 0) {
                    HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                    // With no back stack and no home fragment, Back returns to home instead of
                    // starting the exit prompt.
                    if (homeFragment == null) {
                        changeTab(new HomeFragment(), "HomeFragment");
                        return;
                    }
                }
                if ((!(getSupportFragmentManager().getBackStackEntryCount() > 0))) {
                    // The first press shows a snackbar and opens a two-second window. A second
                    // press inside that window lets the activity finish.
                    if (isAppReadyToFinish) {
                        super.onBackPressed();
                    } else {
                        showSnackBar("Press Again to Exit");
                        isAppReadyToFinish = true;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                isAppReadyToFinish = false;
                            }
                        }, 2000);
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the container's window token before showing the message, so
     * the keyboard does not cover the snackbar.
     */
    public void showSnackBar(String msg) {
        View view = findViewById(R.id.container);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        View view2 = snackbar.getView();
        view2.setBackgroundColor(ContextCompat.getColor(this, R.color.appColor));
        snackbar.show();
    }

    /**
     * Drawer items that lead to a new screen go through showInterstitial with codes 2 to 5. Home,
     * rate, more apps, share and Facebook act at once, and the drawer is closed after every item.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            clearBackStack();
            changeTab(new HomeFragment(), "HomeFragment");
        } else if (id == R.id.navigation_apply) {
            interstitialType = 2;
            showInterstitial();
        } else if (id == R.id.navigation_icons) {
            interstitialType = 3;
            showInterstitial();
        } else if (id == R.id.navigation_wall) {
            interstitialType = 4;
            showInterstitial();
        } else if (id == R.id.navigation_req_icons) {
            interstitialType = 5;
            showInterstitial();
        } else if (id == R.id.rateUs) {
            clearBackStack();
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else if (id == R.id.moreApps) {
            clearBackStack();
            Intent others = new Intent();
            others.setAction(Intent.ACTION_VIEW);
            others.addCategory(Intent.CATEGORY_BROWSABLE);
            others.setData(Uri.parse(more_apps));
            if (others.resolveActivity(getPackageManager()) != null)
                startActivity(others);
        } else if (id == R.id.shareThisApp) {
            clearBackStack();
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing " + appName);
            String appPackageName = getPackageName();
            // The shared text is the public store link built from this package name.
            i.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
            startActivity(Intent.createChooser(i, "Share " + appName));
        } else if (id == R.id.likeUsOnFacebook) {
            clearBackStack();
            newFacebookIntent(getPackageManager(), facebookPage);
        } else if (id == R.id.exitApp) {
            finish();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);
        else
            Toast.makeText(this, "Please install Facebook App", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the value 1 under the key. getSharedPreference only checks whether the key exists, so
     * the stored value itself is never read.
     */
    public void setSharedPreference(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, 1);
        editor.apply();
    }

    public void setSharedPreferenceObject(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, "");
        editor.apply();
    }

    /**
     * Returns true when the key exists in the default shared preferences, whatever type its value
     * has.
     */
    public boolean getSharedPreference(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        return preferences.contains(key);
    }

    /**
     * Returns "" both when the key is missing and when it is stored as an empty string.
     */
    public String getSharedPreferenceObject(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        return (preferences.contains(key)) ? preferences.getString(key, "") : "";
    }

    /**
     * Builds today's date as a cache key in the local time zone. Calendar months start at 0, so
     * March is 2, becomes 3 after the increment and is padded to "03". Day 5 becomes "05", giving
     * year-03-05.
     */
    public String getDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        month++;
        String months = (month < 10) ? "0" + month : "" + month;
        String days = (day < 10) ? "0" + day : "" + day;
        return "" + year + "-" + months + "-" + days;
    }
}
