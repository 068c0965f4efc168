/*
 * Builds an info screen that shows the installed version name and wires each contact, rating,
 * sharing, social and disclaimer control to an action on tap. The contact form, privacy policy and
 * WhatsApp links go through openCustomTab, which tries a Chrome custom tab tinted with the primary
 * color and falls back to a generic view intent. The other social icons start a view intent
 * directly. All views are looked up once in onCreate after the layout is set, and every listener
 * uses the activity itself as its context.
 */
package com.talmenix.master;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

public class InfoActivity extends AppCompatActivity {
    NestedScrollView mainLayout;

    TextView tvContact, tvAppVersion, tvShareApp, tvRateApp, tvHeading;
    LinearLayout contact_us, rate_app, share_app, privacy_policy, disclaimer;
    ImageView ivWhatsapp, ivHelp;
    ImageView ivTelegram, ivTwitter, ivPinterest, ivInstagram, ivLinkedin;
    ImageView ivAppLogo;
    ImageButton bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById call, or the lookups below return null
        // and the setOnClickListener calls throw.
        setContentView(R.layout.activity_info);

        mainLayout = findViewById(R.id.mainLayout);

        ivAppLogo = findViewById(R.id.ivAppLogo);

        bt_back = findViewById(R.id.bt_back);
        tvHeading = findViewById(R.id.tvHeading);
        // Back only finishes this activity, returning to whatever sits beneath it on the back
        // stack.
        bt_back.setOnClickListener(view -> finish());

        tvContact = findViewById(R.id.tvContact);
        tvRateApp = findViewById(R.id.tvRateApp);
        tvShareApp = findViewById(R.id.tvShareApp);

        // Starts empty so the version label still renders when the package lookup fails, since
        // NameNotFoundException is only logged.
        String appVersionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tvAppVersion = findViewById(R.id.tvAppVersion);
        // Prefixes "1." to versionName, so a versionName of "4" shows "Version: 1.4". A null
        // versionName would concatenate as "Version: 1.null".
        tvAppVersion.setText("Version: 1." + appVersionName);

        contact_us = findViewById(R.id.contact_us);
        rate_app = findViewById(R.id.rate_app);
        share_app = findViewById(R.id.share_app);

        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(view -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            openCustomTab(this, builder.build(), Uri.parse(getString(R.string.whatsapp_link)));
        });

        ivPinterest = findViewById(R.id.ivPinterest);
        ivPinterest.setOnClickListener(view -> {
            // Unlike the custom-tab paths, these view intents have no fallback, so startActivity
            // throws ActivityNotFoundException when no installed app resolves the URI.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pinterest_link)));
            startActivity(i);
        });

        ivLinkedin = findViewById(R.id.ivLinkedin);
        ivLinkedin.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.linkedin_link)));
            startActivity(i);
        });

        ivTwitter = findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_link)));
            startActivity(i);
        });

        ivInstagram = findViewById(R.id.ivInstagram);
        ivInstagram.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.instagram_link)));
            startActivity(i);
        });

        ivTelegram = findViewById(R.id.ivTelegram);
        ivTelegram.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_link)));
            startActivity(i);
        });

        privacy_policy = findViewById(R.id.privacy_policy);
        disclaimer = findViewById(R.id.disclaimer);

        contact_us.setOnClickListener(view -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // feedback_form is a format string resource, and the app name is substituted into it
            // before the result is parsed as a URI.
            openCustomTab(this, builder.build(), Uri.parse(getString(R.string.feedback_form, getString(R.string.app_name))));
        });

        rate_app.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(i);
        });

        share_app.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            // %s receives the package name, embedding the same store URL used by the rating action
            // in the shared text.
            String shareMessage = String.format("Take a look at this amazing app! Get it from: https://play.google.com/store/apps/details?id=%s", getPackageName());

            intent.putExtra(Intent.EXTRA_SUBJECT, "Check Out This App!");
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

            // createChooser shows the system picker on every share, titled "Share App via",
            // instead of going straight to a remembered default app.
            startActivity(Intent.createChooser(intent, "Share App via"));
        });

        privacy_policy.setOnClickListener(view -> {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            openCustomTab(this, builder.build(), Uri.parse(getString(R.string.privacy_policy, getString(R.string.app_name))));
        });

        disclaimer.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Inflated with a null parent because the dialog supplies its own container, and the
            // OK button only dismisses the dialog.
            builder.setView(getLayoutInflater().inflate(R.layout.dialog_disclaimer, null))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    /**
     * Static, so any Activity can reuse it. When launchUrl throws, for example because Chrome is
     * not installed, any Exception is caught and the same URI is reopened with a plain view intent
     * for the system to route.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            // Pinning the package changes the intent held inside this CustomTabsIntent, and each
            // caller builds a fresh one, so the change never carries over to another launch.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(activity, uri);
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
