/*
 * Lists quotes as scrollable text rows and opens a detail dialog when a row's text is tapped. The
 * dialog shows the quote and author and, if both ad preference flags are set and the screen is
 * wide enough, a banner ad. Its share, copy and download buttons do their own work first, then
 * pass control to the AdInteractionListener, which runs each action. For share and download, the
 * dialog's quote panel is captured as a bitmap, framed with white padding and given a faint
 * diagonal watermark before it is handed over. Every row and dialog reads the same quotes list,
 * context and current banner ad request.
 */
package com.talmenix.master.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.talmenix.master.R;
import com.talmenix.master.model.QuotesResponse;
import com.talmenix.master.utils.AppUtil;

import github.nisrulz.screenshott.ScreenShott;

import java.util.List;
import java.util.Objects;
import java.util.Random;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.BaseViewHolder> {

    /**
     * Kept by reference, so getItemCount and each dialog see whatever the list holds when they
     * run; it must not be null.
     */
    private final List<QuotesResponse> quotes;
    private final Context context;
    /**
     * Receives every dialog action: a label naming the action, an optional file name prefix, the
     * context, and a watermarked bitmap or null.
     */
    private final AdInteractionListener adListener;
    /**
     * Built in the constructor and rebuilt after each banner load, so the next dialog gets a new
     * request object.
     */
    AdRequest adRequestBanner;

    public interface AdInteractionListener {
        /**
         * Share passes a bitmap and a null prefix, copy passes a null bitmap, and download passes
         * both a bitmap and a prefix.
         */
        void showInterstitialAd(String text, String prefix, Context context,Bitmap watermark);
    }

    public QuotesAdapter(List<QuotesResponse> quotes, Context context,AdInteractionListener adListener) {
        this.quotes = quotes;
        this.context = context;
        this.adListener = adListener;
        adRequestBanner = new AdRequest.Builder().build();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Attached to the parent only later by the RecyclerView, hence false for attachToRoot.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        QuotesResponse quote = quotes.get(position);
        // The cast always succeeds because onCreateViewHolder creates only QuoteViewHolder
        // instances.
        QuoteViewHolder quoteViewHolder = (QuoteViewHolder) holder;
        quoteViewHolder.tvQuote.setText(quote.getQuote());
    }


    /**
     * Builds a new dialog on every tap, so each one has its own views, listeners and banner;
     * position picks the quote for the text, copy action and author.
     */
    private void showPopup(View view, int position) {

        // Create the custom dialog using MaterialAlertDialogBuilder
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(view.getContext(), R.style.CustomAlertDialogTheme);
        LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
        View dialogView = layoutInflater.inflate(R.layout.dialog_quote_display, null);
        builder.setView(dialogView);

        final Dialog quote_dialog = builder.create();
        TextView quoteText = dialogView.findViewById(R.id.txtQuotes);
        TextView authorText = dialogView.findViewById(R.id.txtAuthor);
        ImageView shareButton = dialogView.findViewById(R.id.share);
        ImageView downloadButton = dialogView.findViewById(R.id.download);
        ImageView copyButton = dialogView.findViewById(R.id.copy);

        Random random = new Random();
        // Shows a random entry from the shared message array while the banner loads; the array
        // must not be empty or nextInt throws.
        String randomMessage = AppUtil.loadingMessages[random.nextInt(AppUtil.loadingMessages.length)];
        TextView textViewAdLoading=dialogView.findViewById(R.id.textViewAdLoading);
        textViewAdLoading.setText(randomMessage);

        LinearLayout adViewBannerLinearLayout =dialogView.findViewById(R.id.adViewBannerLinearLayout);

        // Set the quote text dynamically
        quoteText.setText(quotes.get(position).getQuote());
        authorText.setText(quotes.get(position).getAuthor());

        // The banner appears only when both stored flags are true; each defaults to false when
        // unset, so the default is no ad.
        boolean adConsentValue = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_CONSENT",false);
        boolean adStatusValue = AppUtil.getSharedPreferenceValue(context,"GOOGLE_AD_STATUS",false);

        if(adConsentValue && adStatusValue){
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Converts pixel width to dp; for example 1080 px at density 2.75 is about 392.7 dp
            // and gets a banner, while 720 px at density 2.0 is 360 dp and does not.
            float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
            if (screenWidthDp >= 380) {
                textViewAdLoading.setVisibility(View.VISIBLE);
                AdView bannerAdView = new AdView(context);
                bannerAdView.setAdSize(AdSize.BANNER);
                bannerAdView.setAdUnitId(AppUtil.getSharedPreferenceValue(context,"PREF_ADMOB_BANNER",""));
                adViewBannerLinearLayout.addView(bannerAdView);
                bannerAdView.loadAd(adRequestBanner);
                // Releases the banner's resources when the dialog closes, whatever button or
                // gesture closed it.
                quote_dialog.setOnDismissListener(dialog -> bannerAdView.destroy());
                bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Swaps the loading message for the ad container once a banner arrives; on
                        // failure both are hidden so no empty space is left.
                        textViewAdLoading.setVisibility(View.GONE);
                        adViewBannerLinearLayout.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadadError) {
                        super.onAdFailedToLoad(loadadError);
                        adViewBannerLinearLayout.setVisibility(View.GONE);
                        textViewAdLoading.setVisibility(View.GONE);
                    }
                });
                adRequestBanner = new AdRequest.Builder().build();
            }else {
                textViewAdLoading.setVisibility(View.GONE);
            }
        }else {
            textViewAdLoading.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(view1 -> {
            // Share the watermarked quote image
            LinearLayout pictureQuote = quote_dialog.findViewById(R.id.pictureQuote);
            // Looked up from the dialog when clicked, so the capture reflects the panel as
            // currently laid out on screen.
            Bitmap bitmap = getBitmapFromView(pictureQuote);
            Bitmap waterMarkPictureQuote=addWatermark(bitmap);
            adListener.showInterstitialAd("Share Quote", null, context,waterMarkPictureQuote);
        });

        // Copies text such as "Be kind" - Anon, with the quote in double quotes followed by a dash
        // and the author.
        copyButton.setOnClickListener(view12 -> {
            // Get the quote text and author
            String quoteWithAuthor = "\"" + quotes.get(position).getQuote() + "\" - " + quotes.get(position).getAuthor();
            // Copy the quote text to clipboard
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("quote", quoteWithAuthor);
            clipboard.setPrimaryClip(clip);
            // No bitmap is needed here because the clipboard already holds the text.
            adListener.showInterstitialAd("Copy Quote", null, context,null);
        });

        downloadButton.setOnClickListener(view13 -> {
            LinearLayout pictureQuote = quote_dialog.findViewById(R.id.pictureQuote);
            Bitmap bitmap = getBitmapFromView(pictureQuote);
            Bitmap waterMarkPictureQuote=addWatermark(bitmap);
            // Lowercases the app name and turns spaces into underscores, then adds one more; a
            // name like "My Quotes" gives "my_quotes_".
            String prefix = view.getContext().getResources().getString(R.string.app_name).toLowerCase().replace(" ","_")+"_";
            adListener.showInterstitialAd("Download Image", prefix, context,waterMarkPictureQuote);
        });

        // Show the dialog
        quote_dialog.show();

        // Adjust the width of the dialog window
        Window window = quote_dialog.getWindow();
        if (window != null) {
            // Copies the current attributes first so only width and height change; this runs after
            // show so the window exists.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());

            // Full width, height wrapping the content
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // Posted to the decor view so the sizes are read after the dialog has been laid out; API
        // 30 and up use current window metrics, older versions use display metrics.
        Objects.requireNonNull(quote_dialog.getWindow()).getDecorView().post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics metrics = quote_dialog.getWindow().getWindowManager().getCurrentWindowMetrics();
                Rect bounds = metrics.getBounds();
                int width = bounds.width();
                int height = bounds.height();
                Log.d("DialogSize", "Width: " + width + " Height: " + height);
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                quote_dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                Log.d("DialogSize", "Width: " + width + " Height: " + height);
            }
        });

    }



    /**
     * Takes a screenshot of the view, then paints its background (or plain white when it has none)
     * and the view itself onto that bitmap, so the result keeps an opaque backdrop.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = ScreenShott.getInstance().takeScreenShotOfView(view);

        // Draw an ImageView or View to the canvas
        Canvas canvas = new Canvas(returnedBitmap);

        // Get the background color drawable
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // If the view has no background color, set a default white background
            canvas.drawColor(Color.WHITE);
        }

        // Drawn after the background so the text and images sit on top of it.
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns a new bitmap 80 px larger on every side; a 600 x 400 capture becomes 760 x 560 with
     * the original drawn at (80, 80).
     */
    private Bitmap addWatermark(Bitmap originalBitmap) {
        int padding = 80;
        int newWidth = originalBitmap.getWidth() + 2 * padding;
        int newHeight = originalBitmap.getHeight() + 2 * padding;

        // Reuses the source's pixel format so the copy keeps the same color depth.
        Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, originalBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(originalBitmap, padding, padding, null);

        Paint paint = new Paint();
        paint.setColor(Color.GRAY); // Watermark color
        // Alpha 10 out of 255 leaves the text barely visible against the white and the quote.
        paint.setAlpha(10); // Set alpha to make it faint
        paint.setTextSize(50); // Adjust text size as needed
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);

        // With centered alignment the text is centered on this point; for 600 x 400 it is (380,
        // 280), the middle of the padded bitmap.
        float x = (originalBitmap.getWidth() / 2f) + padding;
        float y = (originalBitmap.getHeight() / 2f) + padding;

        // Rotate the text before drawing
        canvas.save();
        // Rotates around the text center so the watermark runs diagonally across the middle;
        // restore afterwards keeps the rotation from affecting later drawing.
        canvas.rotate(-45, x, y); // Rotate negative 45 degrees
        canvas.drawText("QuotifyAPP", x, y, paint);
        canvas.restore();

        return newBitmap;
    }



    @Override
    public int getItemCount() {
        // Matches the list size at call time; an empty list shows no rows.
        return quotes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single QUOTE type, so one holder class serves all positions.
        return ItemType.QUOTE.ordinal();
    }


    public enum ItemType {
        QUOTE
    }

    /**
     * Gives the adapter a common holder type; QuoteViewHolder is currently the only subclass.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class QuoteViewHolder extends BaseViewHolder {
        TextView tvQuote;

        public QuoteViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuote = itemView.findViewById(R.id.quoteText);
            // Lets long quotes scroll inside the row's text view instead of being cut off.
            tvQuote.setMovementMethod(new ScrollingMovementMethod());
            // Reads the holder's current adapter position at tap time, so the dialog shows the
            // quote now bound to this row.
            tvQuote.setOnClickListener(v -> showPopup(v,getAdapterPosition()));
        }
    }
}
