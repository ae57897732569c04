package com.weldavel.ui;

import com.weldavel.videopokerclassicfree.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Add a clickable URL for a website to go to.
 *
 * The UTM source value is read from the view's XML attributes and
 * falls back to "UnknownApp" when it is missing.
 */
public class VisitWebsiteView extends AppCompatTextView {

    public VisitWebsiteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attributes, no text or link is set at all.
        if (attrs != null) {
            String appId = "UnknownApp";

            try {
                final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.VisitWebsiteView);
                try {
                    String value = styledAttrs.getString(R.styleable.VisitWebsiteView_utmSource);
                    if (value != null) {
                        // From Android 13 the value is URL-encoded; earlier
                        // versions use it unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            appId = URLEncoder.encode(value, StandardCharsets.UTF_8);
                        } else {
                            appId = value;
                        }
                    }
                } finally {
                    styledAttrs.recycle();
                }
            } catch (Exception ignored){}

            // The ID becomes the utm_source value, placed between the fixed prefix and the medium
            // and campaign parameters.
            String website = "https://studio.example?utm_source="
                + appId
                + "&utm_medium=android-app&utm_campaign=referral";
            this.setText(Html.fromHtml("<a href=\"" + website + "\">Visit our website</a>", Html.FROM_HTML_MODE_LEGACY));
            // Without LinkMovementMethod, the anchor is displayed but does not respond to taps.
            this.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
