/*
 * A tappable card that stands in for an ad. It inflates the house_ad layout into itself, and a
 * WebMessageRouter picks an ad and fills the text, colours and icon through the setters. Tapping
 * the card or its button opens the chosen ad's url in whatever app handles it.
 */
package app.telvozo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.telvozo.R;

import webview.compat.WebMessageRouter;

/**
 * The house-ad view shown in place of a banner that failed to load. A tap opens the ad's page.
 */
public class HouseAdView extends FrameLayout implements View.OnClickListener {
    public HouseAd ad;

    public HouseAdView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.house_ad, this, true);
        setOnClickListener(this);
        // The view and its button share this listener, so both taps open the same page.
        findViewById(R.id.house_ad_button).setOnClickListener(this);
    }

    public void setKidMode(boolean kidMode) {
        // The router takes the next house ad and fills this view with it.
        WebMessageRouter router = new WebMessageRouter(getContext(), this, kidMode);
        // The chosen ad is kept for onClick, so this must run before the view can be tapped.
        ad = (HouseAd) router.target;
    }

    public void setAdText(String text) {
        ((TextView) findViewById(R.id.house_ad_text)).setText(text);
    }

    /**
     * The headline and the description always share one colour.
     */
    public void setTextColor(int color) {
        ((TextView) findViewById(R.id.house_ad_text)).setTextColor(color);
        ((TextView) findViewById(R.id.house_ad_description)).setTextColor(color);
    }

    public void setButtonColor(int color) {
        findViewById(R.id.house_ad_button).setBackgroundColor(color);
    }

    public void setAppDescription(String text) {
        ((TextView) findViewById(R.id.house_ad_description)).setText(text);
    }

    public void setAppIcon(int drawableRes) {
        ((ImageView) findViewById(R.id.house_ad_icon)).setImageResource(drawableRes);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app for the url, the tap is only logged and the view does not crash.
            Log.w("HouseAdView", "No app to open " + ad.url);
        }
    }
}
