/*
 * Runs the app's main screen: it fetches a remote app config through ApiHelper and either blocks
 * the app with an update dialog or stores the ad settings in shared preferences, asks for ad
 * consent, and loads quotes into a RecyclerView. QuotesAdapter calls back through
 * showInterstitialAd with an action title. An interstitial may be shown first, and the action runs
 * in performAction once the ad is dismissed or fails to show. The connectivity receiver is
 * registered in onResume and removed in onPause. The shouldLoadConfig flag, set by every offline
 * path, makes the next reconnect restart the whole chain from loadAppConfig. The adapter is only
 * created in loadQuotesAndImages, after a successful config response.
 */
package com.talmenix.master;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.talmenix.master.adapter.QuotesAdapter;
import com.talmenix.master.data.ApiHelper;
import com.talmenix.master.model.AppConfigResponse;
import com.talmenix.master.model.QuotesResponse;
import com.talmenix.master.utils.AppUtil;
import com.talmenix.master.utils.ConnectivityChangeReceiver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both listener interfaces so that ConnectivityChangeReceiver can report network
 * changes and QuotesAdapter can route user actions back through the ad flow.
 */
public class MainActivity extends AppCompatActivity implements ConnectivityChangeReceiver.ConnectivityReceiverListener,
        QuotesAdapter.AdInteractionListener {

    private static final String TAG = "MainActivity.";
    /**
     * Window in milliseconds within which a second back press falls through to default back
     * handling instead of reopening the exit dialog.
     */
    private static final long TIME_DELAY = 2000;
    RecyclerView recyclerViewQuotes;
    private InterstitialAd googleInterstitialAd;
    private ConnectivityChangeReceiver connectivityChangeReceiver;
    /**
     * Starts at 0, so the first back press always falls outside the window and shows the exit
     * dialog.
     */
    private long back_pressed;
    private ApiHelper apiHelper;

    private ProgressDialog progressDialog;
    /**
     * Ensures the ads SDK setup and first interstitial load happen at most once per activity
     * instance, even if the consent callback fires again after a config reload.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced; a new list would leave the adapter showing stale data.
     */
    private final List<QuotesResponse> allQuotes = new ArrayList<>();
    private QuotesAdapter quotesAdapter;
    private ConsentInformation consentInformation;
    /**
     * True means the last config or quotes attempt stopped because the device was offline. It
     * starts true so that the first connectivity broadcast after launch can trigger a load.
     */
    private boolean shouldLoadConfig = true;
    View mainLayout;
    FrameLayout loadingLayout;
    ImageView imageButtonInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ImageView loadingGif = findViewById(R.id.loadingGif);
        // Glide is used here so the loading drawable can animate. That screen stays up until
        // quotes arrive successfully.
        Glide.with(this).load(R.drawable.loading).into(loadingGif);

        mainLayout = findViewById(R.id.mainLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        recyclerViewQuotes = findViewById(R.id.quotesRecyclerView);

        imageButtonInfo = findViewById(R.id.bt_info);
        imageButtonInfo.setOnClickListener(view -> {
            Intent myIntent = new Intent(MainActivity.this,
                    InfoActivity.class);
            startActivity(myIntent);
        });
        showQuotesList();

        // ApiHelper must exist before loadAppConfig runs, and before any later reconnect calls it
        // again through onNetworkConnectionChanged.
        apiHelper = new ApiHelper();
        loadAppConfig();
    }

    /**
     * Requests a consent status update and lets the platform decide whether to show a form. The
     * ads SDK is initialized only if canRequestAds is true afterwards. If the update request
     * itself fails, the error is only logged and no ads are set up in this run.
     */
    private void checkGoogleConsent() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this,
                        loadAndShowError -> {
                            if (consentInformation.canRequestAds()) {
                                initializeGoogleAdsSdk();
                            }
                        }
                ),
                requestConsentError -> Log.d("CONSENT_INFORMATION", requestConsentError.getMessage()));
    }

    private void initializeGoogleAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and continues;
        // every later call returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(this, initializationStatus -> {
            // GOOGLE_AD_CONSENT is written only in the SDK initialization callback, and
            // shouldShowInterstitialAd reads it. Until this runs, no interstitial is offered.
            AppUtil.setSharedPreferenceValue(this, "GOOGLE_AD_CONSENT", true);
        });

        new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId("A285C2AA25E7A5848E8D1F14D1485A83");

        new RequestConfiguration
                .Builder()
                .setTestDeviceIds(Arrays.asList("A285C2AA25E7A5848E8D1F14D1485A83"));

        new RequestConfiguration
                .Builder()
                .setTestDeviceIds(Arrays.asList("30E10639EBFC72D329D3E870504ED109"));

        new RequestConfiguration
                .Builder()
                .setTestDeviceIds(Arrays.asList("7675788949E0084821299756158BD7FB"));
        // The first interstitial request is issued right after initialize is called rather than
        // from its completion callback.
        loadGoogleInterstitialAd();
    }

    private void loadGoogleInterstitialAd() {
        // Uses the full unit id that loadAppConfig stored under PREF_ADMOB_INTERSTITIAL. If
        // nothing has been stored, an empty string is passed.
        InterstitialAd.load(this,
                AppUtil.getSharedPreferenceValue(this, "PREF_ADMOB_INTERSTITIAL", ""),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the reference on failure makes showInterstitialAd skip the ad
                        // and run the requested action directly.
                        googleInterstitialAd = null;
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // This reference is replaced each time loadGoogleInterstitialAd succeeds;
                        // showInterstitialAd requests the next ad right after showing one.
                        googleInterstitialAd = interstitialAd;
                        super.onAdLoaded(googleInterstitialAd);
                    }
                });
    }

    private void showQuotesList() {
        // Only the list is shown here. The loading overlay on top of it is hidden by loadQuotes
        // once quotes arrive.
        recyclerViewQuotes.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point of the loading chain. When offline, it raises shouldLoadConfig and shows the
     * no-internet dialog so that a reconnect retries. When online, it fetches the config and
     * either forces an update or stores the ad settings and moves on to the quotes.
     */
    private void loadAppConfig() {
        if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
            shouldLoadConfig = true;
            AppUtil.showNoInternetDialog(MainActivity.this);
            return;
        }
        // The app id string resource must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        int tangoAppId = Integer.parseInt(getString(R.string.app_id));
        apiHelper.getAppConfig(tangoAppId, new Callback<AppConfigResponse>() {
            @Override
            public void onResponse(Call<AppConfigResponse> call, Response<AppConfigResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    int latestVersion = response.body().getData().getAttributes().getTangoVersion();
                    // Example: installed version 5 and remote version 6 lead to the update dialog,
                    // and no preferences are written and no quotes are loaded. If the package
                    // lookup failed, the -1 fallback triggers the dialog for any non-negative
                    // remote version.
                    if (getCurrentAppVersionCode() < latestVersion) {
                        showUpdateDialog();
                    } else {
                        String PREF_APP_VERSION_CODE = "VERSION";
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "GOOGLE_AD_STATUS", response.body().getData().getAttributes().isGoogleAdStatus());
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "CUSTOM_AD_STATUS", response.body().getData().getAttributes().isCustomAdStatus());
                        AppUtil.setSharedPreferenceValue(MainActivity.this, PREF_APP_VERSION_CODE, latestVersion);

                        // Each stored unit id is the account id, a slash, then the remote unit id;
                        // account A and unit B are stored as A/B.
                        String PUBLISHER_ID = getString(R.string.admob_account_id) + "/";
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_ADMOB_BANNER", PUBLISHER_ID + response.body().getData().getAttributes().getTango_banner_ad_unit_id());
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_ADMOB_INTERSTITIAL", PUBLISHER_ID + response.body().getData().getAttributes().getTango_interstitial_ad_unit_id());
                        AppUtil.setSharedPreferenceValue(MainActivity.this, "PREF_ADMOB_REWARDED", PUBLISHER_ID + response.body().getData().getAttributes().getTango_rewarded_ad_unit_id());

                        // Consent is only requested when Google ads are enabled remotely.
                        // Otherwise GOOGLE_AD_CONSENT is not set in this run, and no interstitial
                        // is shown while it stays false.
                        if (response.body().getData().getAttributes().isGoogleAdStatus()) {
                            checkGoogleConsent();
                        }
                        // Quotes load right away and do not wait for the consent flow, which
                        // finishes asynchronously.
                        loadQuotesAndImages();
                    }
                } else {
                    // A non-successful response is retried on reconnect only if the device is
                    // offline now. Otherwise it is just logged, and the loading overlay stays
                    // visible.
                    if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                        shouldLoadConfig = true;
                        AppUtil.showNoInternetDialog(MainActivity.this);
                        return;
                    }
                    Log.e(TAG, "Response error: " + response.code() + " - " + response.message());
                }
            }

            @Override
            public void onFailure(Call<AppConfigResponse> call, Throwable t) {
                if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                    shouldLoadConfig = true;
                    AppUtil.showNoInternetDialog(MainActivity.this);
                    return;
                }
                Log.e(TAG, "API call failed: ", t);
            }
        });
    }

    /**
     * versionCode is compared with the remote tango version. If the package cannot be found, -1 is
     * returned, which sorts below any real version.
     */
    private int getCurrentAppVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1; // Fallback
        }
    }

    /**
     * Not cancelable, so the user cannot dismiss it with back or an outside tap. The only button
     * opens the store listing through the play_store_url format filled with this package name.
     */
    private void showUpdateDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.update_dialog_title)
                .setMessage(R.string.update_dialog_message)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url, getPackageName()))));
                })
                .setCancelable(false)
                .show();
    }

    /**
     * "Maybe later" dismisses the dialog and finishes every activity in this task. The other
     * button only opens the store page and leaves the dialog open.
     */
    private void showExitDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        Button btnMaybeLater = dialogView.findViewById(R.id.btnMaybeLater);
        Button btnSureLoveTo = dialogView.findViewById(R.id.btnSureLoveTo);

        btnMaybeLater.setOnClickListener(v -> {
            dialog.dismiss();
            finishAffinity();
        });

        btnSureLoveTo.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + getPackageName())));
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when back_pressed is within TIME_DELAY (2000 ms) of now;
        // otherwise the exit dialog opens and the time is recorded.
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            // Records this press so that a second press within TIME_DELAY takes the default path.
            back_pressed = System.currentTimeMillis();
            showExitDialog();
        }
    }

    /**
     * Creates a fresh layout manager and adapter on every call, so a config reload after a
     * reconnect replaces the previous adapter. Passing this registers the activity as the
     * adapter's ad listener.
     */
    public void loadQuotesAndImages() {
        LinearLayoutManager quotesLayoutManager = new LinearLayoutManager(this);
        recyclerViewQuotes.setLayoutManager(quotesLayoutManager);
        quotesAdapter = new QuotesAdapter(allQuotes, getBaseContext(), this);
        recyclerViewQuotes.setAdapter(quotesAdapter);
        recyclerViewQuotes.setHasFixedSize(true);
        // Keeps up to five off-screen rows bound so that scrolling back to them does not rebind
        // them.
        recyclerViewQuotes.setItemViewCacheSize(5);
        loadQuotes();
    }

    /**
     * Fetches the quote list. It uses the same offline handling as loadAppConfig, so a drop here
     * also reloads the full config on reconnect.
     */
    private void loadQuotes() {
        if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
            shouldLoadConfig = true;
            AppUtil.showNoInternetDialog(this);
            return;
        }
        int tangoAppId = Integer.parseInt(getString(R.string.app_id));
        apiHelper.getQuotes(tangoAppId, new Callback<List<QuotesResponse>>() {
            @Override
            public void onResponse(Call<List<QuotesResponse>> call, Response<List<QuotesResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    allQuotes.clear();
                    // The response list is shuffled in place before copying, so the quote order
                    // changes on each successful load.
                    Collections.shuffle(response.body());
                    allQuotes.addAll(response.body());
                    quotesAdapter.notifyDataSetChanged();
                    // The overlay is removed only on a successful response; every error path
                    // leaves it in place.
                    loadingLayout.setVisibility(View.GONE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Rebinds every row once more, 3000 ms later, on the main thread.
                    handler.postDelayed(() -> quotesAdapter.notifyDataSetChanged(), 3000);
                } else {
                    if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                        shouldLoadConfig = true;
                        AppUtil.showNoInternetDialog(MainActivity.this);
                        return;
                    }
                    Log.e(TAG, "Response error: " + response.code() + " - " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<QuotesResponse>> call, Throwable t) {
                if (!AppUtil.isNetworkAvailable(MainActivity.this)) {
                    shouldLoadConfig = true;
                    AppUtil.showNoInternetDialog(MainActivity.this);
                    return;
                }
                Log.e(TAG, "API call failed: ", t);
            }
        });
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reloads once per reconnect: the flag is cleared before the call, and only the offline
        // paths set it again.
        if (isConnected && shouldLoadConfig) {
            // Clears the flag before loading, so repeated connectivity broadcasts do not start
            // parallel loads while this one is running.
            AppUtil.dismissNoInternetDialog();
            shouldLoadConfig = false;
            loadAppConfig();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Initialize the receiver if it's null
        if (connectivityChangeReceiver == null) {
            // The receiver is created once and reused, so each onResume registration pairs with
            // the unregistration in onPause.
            connectivityChangeReceiver = new ConnectivityChangeReceiver(this);
        }
        // Register the receiver
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityChangeReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (connectivityChangeReceiver != null) {
            unregisterReceiver(connectivityChangeReceiver);
        }
    }

    /**
     * Entry point for every user action from the adapter. When the gate says no ad, or no ad is
     * loaded, the action runs immediately. Otherwise a progress dialog shows for 2000 ms, then the
     * ad is shown, and the action is deferred to the ad callbacks. The counter is incremented on
     * every path after it has been read, so each decision uses the count from before the current
     * action.
     */
    @Override
    public void showInterstitialAd(String title, String imageUrl, Context context, Bitmap watermarkedBitmap) {
        if (!shouldShowInterstitialAd()) {
            performAction(title, imageUrl, context, watermarkedBitmap);
            incrementAdCounter();
            return;
        }

        if (googleInterstitialAd != null) {
            showProgressDialog();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressDialog.dismiss();
                // Callbacks are attached before show, so the arguments captured for this action
                // stay tied to the ad being shown, even after the field is replaced by the next
                // load.
                setupAdCallbacks(title, imageUrl, context, watermarkedBitmap);
                googleInterstitialAd.show(this);
                incrementAdCounter();
                // The next interstitial is requested right after the current one is shown, so a
                // loaded ad is ready for a later action.
                loadGoogleInterstitialAd();
            }, 2000);
        } else {
            performAction(title, imageUrl, context, watermarkedBitmap);
            incrementAdCounter();
        }
    }

    /**
     * The captured action runs when the ad is dismissed or fails to show, so the user's request
     * completes on both outcomes. The other overrides only call super.
     */
    private void setupAdCallbacks(String title, String imageUrl, Context context, Bitmap watermarkedBitmap) {
        googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Called when a click is recorded for an ad.
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                performAction(title, imageUrl, context, watermarkedBitmap);
                super.onAdDismissedFullScreenContent();
                // Called when fullscreen content is dismissed.
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                performAction(title, imageUrl, context, watermarkedBitmap);
                super.onAdFailedToShowFullScreenContent(adError);
                // Called when fullscreen content failed to show.
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // Called when an impression is recorded for an ad.
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // Called when fullscreen content is shown.
            }
        });
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        Random random = new Random();
        // Picks one entry of AppUtil.loadingMessages at random. nextInt(length) stays within
        // 0..length-1, and an empty array would make nextInt throw.
        String message = AppUtil.loadingMessages[random.nextInt(AppUtil.loadingMessages.length)];
        progressDialog.setMessage(message);
        // Not cancelable, so it stays up until the delayed runnable in showInterstitialAd
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void incrementAdCounter() {
        AppUtil.incrementAdCounter(getApplicationContext());
    }

    /**
     * An ad is due only when consent was recorded, Google ads are enabled remotely, and
     * AppUtil.isPowerOfTwo accepts the current counter. Unset preferences default to false, false
     * and 0.
     */
    private boolean shouldShowInterstitialAd() {
        boolean isConsented = AppUtil.getSharedPreferenceValue(MainActivity.this, "GOOGLE_AD_CONSENT", false);
        boolean isGoogleAdStatusEnabled = AppUtil.getSharedPreferenceValue(MainActivity.this, "GOOGLE_AD_STATUS", false);
        int interstitialAdCounter = AppUtil.getSharedPreferenceValue(getApplicationContext(), "PREF_INTERSTITIAL_AD_COUNTER", 0);
        return isConsented && isGoogleAdStatusEnabled && AppUtil.isPowerOfTwo(interstitialAdCounter);
    }

    /**
     * Dispatches on the exact title string sent by the adapter. "Show Slider" only ends the ad
     * flow, and "Copy Quote" only shows a toast. Any other title throws IllegalArgumentException,
     * so a new adapter action needs a case here.
     */
    private void performAction(String title, String imageUrl, Context context, Bitmap watermarkedBitmap) {
        switch (title) {
            case "Show Slider":
                break;
            case "Download Image":
                downloadImage(watermarkedBitmap, imageUrl);
                break;
            case "Share Quote":
                shareQuote(watermarkedBitmap);
                break;
            case "Copy Quote":
                Toast.makeText(this, "Quote copied to clipboard", Toast.LENGTH_SHORT).show();
                break;
            case "Share Slider Image":
                shareImage(imageUrl, context);
                break;
            default:
                throw new IllegalArgumentException("Unsupported method: " + title);
        }
    }

    private void downloadImage(Bitmap originalBitmap, String imageUrl) {
        ContentValues values = new ContentValues();
        // The image URL string itself is used as the display name of the new gallery entry.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageUrl); // Use a valid filename
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg"); // Set the MIME type
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

        // Inserts an empty JPEG entry under the Pictures collection, and the bitmap is then
        // streamed into the returned URI.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            // Quality 100 keeps JPEG compression at its highest quality setting. Only IOException
            // is caught, so the error toast covers stream failures only.
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            Toast.makeText(this, "Image saved to gallery", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(
                    this,
                    "Error saving image",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Loads the URL as a bitmap with Glide, and AppUtil.getLocalBitmapUri turns it into a
     * shareable URI. The chooser is then posted 100 ms later on the main thread. If no URI is
     * returned, nothing is shown to the user. Both the load and startActivity use the passed
     * context rather than the activity.
     */
    public void shareImage(String imageUrl, Context context) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Get the URI of the saved image
                        final Uri bmpUri = AppUtil.getLocalBitmapUri(bitmap, context);
                        if (bmpUri != null) {
                            // Share intent, let the user choose where to share the image
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                shareIntent.setType("image/*");
                                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            }, 100);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Writes the watermarked bitmap to a temporary file and shares it through FileProvider. The
     * authority, which is the package name plus ".provider", must match the provider declared in
     * the manifest, or getUriForFile throws. Any exception along the way ends in the error toast.
     */
    private void shareQuote(Bitmap watermarkedBitmap) {
        try {
            File tempFile = AppUtil.saveTempImage(this, watermarkedBitmap);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", tempFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("image/*");
            // Started directly without a chooser, unlike shareImage, so the system's default
            // handling for ACTION_SEND applies.
            startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(this, "An error occurred while sharing the image.", Toast.LENGTH_SHORT).show();
        }
    }
}
