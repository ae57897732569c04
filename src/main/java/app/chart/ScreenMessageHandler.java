/*
 * Runs on a Looper and does nothing more once its weakly referenced target is gone. The
 * constructor fixes the mode, and the mode decides whether the reference holds a GameScreen or a
 * DialogInterface. In screen mode, each message code leads to one UI action: an ad-gated profile
 * update, the menu sheet, a long toast, or a review prompt limited by install age and time since
 * the last request. In dialog mode, the message carries the listener or the dialog to act on.
 */
package app.chart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.rewards.CompatWrapper;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.weldavel.videopokerclassicfree.GameScreen;

import review.ReviewCompleteListener;
import sheet.SheetClickListener;
import sheet.SheetItem;
import menu.MenuAction;
import com.google.android.ump.ConsentInformation;
import app.ads.AdGate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The first constructor handles screen messages with what 0 to 3 for a weakly held screen; the
 * second forwards button clicks and dismissals of a weakly held dialog.
 */
public final class ScreenMessageHandler extends Handler {
    public WeakReference screenRef;
    public final int mode;

    public ScreenMessageHandler(GameScreen screen, Looper looper) {
        super(looper);
        this.mode = 0;
        this.screenRef = new WeakReference(screen);
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper.
     */
    public ScreenMessageHandler(DialogInterface dialog) {
        super();
        this.mode = 1;
        this.screenRef = new WeakReference(dialog);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (this.mode) {
            case 0:
                // A null result means the screen has been collected, and the message is dropped.
                GameScreen actSafe = (GameScreen) this.screenRef.get();
                if (actSafe != null) {
                    int type = msg.what;
                    if (type == 0) {
                        // Mode 2 falls into ScreenAction's default branch, the profile startLine
                        // update. The return skips the other what checks.
                        AdGate.showThenRun(actSafe, new ScreenAction(actSafe, 2), true);
                        return;
                    }
                    if (type == 1) {
                        // what 1 builds a bottom sheet with these four items; a fifth is appended
                        // only when consent has been obtained.
                        SheetItem changeGameItem = new SheetItem(2131231012, 2131820726, new MenuAction(actSafe, 1));
                        // This item's listener wraps ScreenAction mode 1, the same startLine
                        // update as the ad-gated path.
                        SheetItem freeCreditsItem = new SheetItem(2131230943, 2131820727, new SheetClickListener(actSafe, 1, new ScreenAction(actSafe, 1)));
                        SheetItem optionsItem = new SheetItem(2131231004, 2131820728, new MenuAction(actSafe, 2));
                        SheetItem statisticsItem = new SheetItem(2131231006, 2131820729, new MenuAction(actSafe, 3));
                        
                        List menuItems = new ArrayList(Arrays.asList(changeGameItem, freeCreditsItem, optionsItem, statisticsItem));
                        
                        // The consent status is read from the CompatWrapper delegate, cast to
                        // ConsentInformation.
                        int consentStatus = ((ConsentInformation) CompatWrapper.fromActivity(actSafe).delegate).getConsentStatus();
                        if (consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                            List extendedList = new ArrayList(menuItems);
                            SheetItem privacyItem = new SheetItem(2131231001, 2131820841, new MenuAction(actSafe, 0));
                            extendedList.add(privacyItem);
                            menuItems = extendedList;
                        }
                        
                        // This one dialog is passed to every item's click listener.
                        BottomSheetDialog dialog = new BottomSheetDialog(actSafe, 2131886367);
                        
                        LayoutInflater inflater = LayoutInflater.from(actSafe);
                        View sheetView = inflater.inflate(2131492894, null);
                        FlexboxLayout container = sheetView.findViewById(2131296474);
                        
                        for (SheetItem menuBtn : (List<SheetItem>) menuItems) {
                            // Inflating with the container as parent but attachToRoot false gives
                            // the item the FlexboxLayout's layout params; the item is attached by
                            // the explicit addView below.
                            View itemView = LayoutInflater.from(actSafe).inflate(2131492916, container, false);
                            ImageView iconView = itemView.findViewById(2131296378);
                            TextView labelView = itemView.findViewById(2131296377);
                            
                            iconView.setImageResource(menuBtn.icon);
                            labelView.setText(actSafe.getString(menuBtn.label));
                            itemView.setOnClickListener(new SheetClickListener(menuBtn, 0, dialog));
                            
                            container.addView(itemView);
                        }
                        
                        dialog.setContentView(sheetView);
                        dialog.show();
                    } else if (type == 2) {
                        Toast.makeText(actSafe, 2131820853, Toast.LENGTH_LONG).show();
                    } else if (type == 3) {
                        // Ask for a review only after three days installed and at most once a day
                        long installTime = -1L;
                        try {
                            // If the package lookup fails, installTime stays -1, so the day count
                            // becomes whole days since the epoch and passes the three-day check.
                            PackageInfo pkg = actSafe.getPackageManager().getPackageInfo(actSafe.getPackageName(), 0);
                            installTime = pkg.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        
                        long currentTime = System.currentTimeMillis();
                        // Integer division by the milliseconds in a day truncates. An install 71
                        // hours old gives 2 days, so no review is requested.
                        long daysSinceInstall = (currentTime - installTime) / (24L * 60L * 60L * 1000L);
                        if (daysSinceInstall < 3L) {
                            Log.d("ReviewHelper", "should not request review, has been installed for " + daysSinceInstall + " days");
                        } else {
                            Log.d("ReviewHelper", "Days since install is " + daysSinceInstall);
                            SharedPreferences prefs = actSafe.getSharedPreferences("review_prefs", Context.MODE_PRIVATE);
                            // A missing key reads as 0, so the day gap is counted from the epoch
                            // and passes the one-day check.
                            long lastReviewTime = prefs.getLong("last_review_request", 0L);
                            long daysSinceLastReview = (currentTime - lastReviewTime) / (24L * 60L * 60L * 1000L);
                            
                            // A last request 30 hours ago gives 1 day, which is enough to go
                            // ahead.
                            if (daysSinceLastReview < 1L) {
                                Log.d("ReviewHelper", "should not request review, has been " + daysSinceLastReview + " days since last request");
                            } else {
                                Log.d("ReviewHelper", "should request review, has been " + daysSinceLastReview + " days since last request");
                                Log.d("ReviewRequester", "will initiate review request");
                                ReviewManager reviewManager = ReviewManagerFactory.create(actSafe);
                                // requestReviewFlow is asynchronous, and ReviewCompleteListener
                                // receives the result along with the manager and the screen. The
                                // return skips the closing log line.
                                reviewManager.requestReviewFlow()
                                        .addOnCompleteListener(new ReviewCompleteListener(reviewManager, actSafe));
                                return;
                            }
                        }
                        // Reached when the install is under three days old or the last request was
                        // under a day ago.
                        Log.d("ReviewRequester", "won't request a review");
                    }
                }
                return;
            default:
                int actId = msg.what;
                // -1, -2 and -3 are DialogInterface's positive, negative and neutral button codes.
                // For these, msg.obj must be an OnClickListener. For what 1 it must be a
                // DialogInterface. Any other code is ignored.
                if (actId == -3 || actId == -2 || actId == -1) {
                    ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) screenRef.get(), msg.what);
                } else if (actId == 1) {
                    ((DialogInterface) msg.obj).dismiss();
                }
                break;
        }
    }
}
