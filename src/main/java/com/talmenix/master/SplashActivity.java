package com.talmenix.master;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * MainActivity starts 3000 ms after onCreate, and finish() removes the splash, so Back from
     * MainActivity does not return here.
     */
    private static final int SPLASH_DISPLAY_DURATION = 3000; // Splash screen display duration in milliseconds
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Set tint color programmatically
        ImageView appLogoImageView = findViewById(R.id.ivAppLogo);
        // Logo tint and app name color both come from colorPrimary, so the splash follows the
        // theme color.
        appLogoImageView.setColorFilter(getColor(R.color.colorPrimary));

        TextView appNameTextView = findViewById(R.id.tvAppName);
        appNameTextView.setTextColor(getColor(R.color.colorPrimary));

        // Delay the start of the main activity
        handler.postDelayed(() -> {
            // Start the main activity
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish(); // Finish the splash activity
        }, SPLASH_DISPLAY_DURATION);
    }

    @Override
    protected void onDestroy() {
        // A splash that is left or recreated before the delay ends starts nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
