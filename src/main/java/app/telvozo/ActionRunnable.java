/*
 * Each instance pairs a task code with a target object, and run() casts the target to the type
 * that code expects and performs that single action, so a mismatched pair fails with
 * ClassCastException. Codes 0 to 13 cover ad loading, profile edits, emoji font loading, process
 * lifecycle events and calls into several UI classes. Every other code treats the target as an
 * Activity to recreate, trying a reflective relaunch before API 28. SmartAdListener posts code 0
 * as its delayed ad retry.
 */
package app.telvozo;

import activity.ActivityRecreator;
import activity.RecreationCallbacks;

import app.chart.PlayerProfile;
import app.chart.ProfileStore;
import app.rewards.AdCache;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.u_2;
import androidx.emoji2.text.o_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.internal.ads.Le;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.c;
import com.google.android.material.textfield.i_2;
import com.google.android.material.timepicker.f_2;
import com.weldavel.telvozo.SmartAdView;
import com.weldavel.videopokerclassicfree.GameApplication;
import com.weldavel.videopokerclassicfree.MainMenu;
import com.weldavel.videopokerclassicfree.ProfileHome;

import androidx.core.content.ContextCompat;

import androidx.core.provider.FontsContractCompat.FontInfo;

import fontutil.FontBufferUtil;

import loader.MetadataLoaderCallback;

import tasks.HandlerTask;

import typeface.TypefaceSupport;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.concurrent.CompletableFuture;

/**
 * Runs one of several small tasks, selected by {@code type}, on {@code target}.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Values without their own case, negative ones included, fall to the activity-recreation
     * default.
     */
    public final int type;
    public final Object target;

    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> ((SmartAdView) target).loadAds();
            case 1 -> {
                AdCache adCache = (AdCache) target;
                // A load starts only when fewer than two ads are cached: with 0 or 1 cached a new
                // ad is requested, with 2 or more the task does nothing.
                if (adCache.cachedAds.size() < 2) {
                    AdCache.log("Cache has space, attempting to load a new ad…");
                    adCache.loadNewAd(new CompletableFuture<>());
                }
            }
            case 2 -> {
                MainMenu mainMenu = (MainMenu) target;
                ProfileStore profileStore =
                        (ProfileStore) ((GameApplication) mainMenu.getApplication()).profileStore.assets;
                // The selected profile is deleted before the list is refreshed, so the menu is
                // rebuilt from the store without it.
                profileStore.deleteSelected();
                mainMenu.refreshProfileList();
            }
            case 3 -> {
                ProfileHome profileHome = (ProfileHome) target;
                ProfileStore profileStore =
                        (ProfileStore) ((GameApplication) profileHome.getApplication()).profileStore.assets;
                PlayerProfile profile =
                        (PlayerProfile) profileStore.profiles.get(profileStore.selectedIndex);
                // The selected profile's startLine is set to 500000 and saved, and only then is
                // the screen repopulated.
                profile.data.startLine = 500000;
                profileStore.saveSelected();
                profileHome.populateView();
            }
            case 4 -> ((CarouselLayoutManager) target).B0();
            case 5 -> u_2.b((u_2) target);
            case 6 -> {
                o_2 compat = (o_2) target;
                // If D holds no callback when checked under the lock on z, the task returns
                // without fetching anything.
                synchronized (compat.z) {
                    if (compat.D == null) return;
                }
                try {
                    FontInfo fontRequest = compat.b();
                    int resultCode = fontRequest.getResultCode();

                    if (resultCode == 2) {
                        synchronized (compat.z) {
                        }
                    }

                    // Any result code other than 0, 2 included, ends up in the catch below and is
                    // reported through onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException(
                                "fetchFonts result is not OK. (" + resultCode + ")");
                    }

                    Le metadataRepo;
                    try {
                        // Each Trace section is ended in a finally block, so begin and end calls
                        // stay paired even when typeface creation, file mapping or metadata
                        // reading throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceSupport.impl.createFromFontInfo(
                                compat.w, new FontInfo[] {fontRequest}, 0);
                        MappedByteBuffer m = FontBufferUtil.mmap(compat.w, fontRequest.getUri());
                        // Both the typeface and the memory-mapped font file are required, and
                        // either being null becomes a failure for the callback.
                        if (m == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new Le(typeface, FontBufferUtil.readMetadata(m));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // D is read again under the lock instead of reusing the first check, and a
                    // null value here drops the loaded repository without notifying anyone.
                    synchronized (compat.z) {
                        MetadataLoaderCallback callback = compat.D;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // a() is called after success and, in the catch, after failure, so it is
                    // reached on every path past the early return.
                    compat.a();
                } catch (Throwable throwable) {
                    synchronized (compat.z) {
                        MetadataLoaderCallback callback = compat.D;
                        if (callback != null) {
                            callback.onFailed(throwable);
                        }
                    }
                    compat.a();
                }
            }
            case 7 -> {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                // ON_PAUSE is dispatched only when no activity is resumed, and pauseSent records
                // that it was sent.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP needs both no started activity and an earlier pause, which keeps pause
                // before stop: with both counters at 0 and no earlier pause the owner receives
                // ON_PAUSE then ON_STOP, while a resumed count of 1 with no earlier pause sends
                // neither.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
            }
            case 8 -> {
                final View view = (View) target;
                // SHOW_IMPLICIT asks the input method manager to show the keyboard for this view
                // without marking it as an explicit user request.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)
                        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
            case 9 -> {
                final k_2 backHelper = (k_2) target;
                // c is cleared first; while i.continueSettling() returns true a(d) is called
                // again, and once i is null or done, w(d) runs only when h equals 2.
                backHelper.c = false;
                final SideSheetBehavior sheetBehavior = (SideSheetBehavior) backHelper.b;
                if (sheetBehavior.i == null || !sheetBehavior.i.continueSettling()) {
                    if (sheetBehavior.h == 2) {
                        sheetBehavior.w(backHelper.d);
                    }
                } else {
                    backHelper.a(backHelper.d);
                }
            }
            case 10 -> ((c) target).t(true);
            case 11 -> {
                i_2 dropdown = (i_2) target;
                // The popup's current showing state is passed to t and also kept in m.
                boolean isPopupShowing = dropdown.h.isPopupShowing();
                dropdown.t(isPopupShowing);
                dropdown.m = isPopupShowing;
            }
            case 12 -> ((TextInputLayout) target).getEditText().requestLayout();
            case 13 -> ((f_2) target).f();
            default -> {
                Activity activity = (Activity) target;

                // A finishing activity is left alone and nothing is recreated.
                if (activity.isFinishing()) {
                    break;
                }

                if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate();
                    break;
                } else {
                    // Before API 28 a reflective relaunch is tried first; any failure falls
                    // back to a plain recreate.
                    boolean useWarSrdGuideline = Build.VERSION.SDK_INT == 26
                            || Build.VERSION.SDK_INT == 27;
                    Method onProcessLifecycleEvent = ActivityRecreator.requestRelaunchActivity;
                    // On API 26 and 27 the reflective path needs requestRelaunchActivity, while on
                    // older versions this flag is true either way; for example SDK 27 without that
                    // method goes straight to the plain recreate, while SDK 25 continues.
                    boolean applyDefaultLifecycleWorkaround =
                            !useWarSrdGuideline || onProcessLifecycleEvent != null;
                    // At least one of the two performStopActivity lookups must also have
                    // succeeded.
                    if (applyDefaultLifecycleWorkaround
                            && (ActivityRecreator.performStopActivity2Params != null
                                    || ActivityRecreator.performStopActivity3Params != null)) {
                        try {
                            Object token = ActivityRecreator.tokenField.get(activity);
                            // The token and main-thread objects are read from the activity by
                            // reflection, and if either is null control drops to the plain
                            // recreate.
                            if (token != null) {
                                Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                    // RecreationCallbacks is registered on the application and a
                                    // HandlerTask carrying it and the token is posted to the main
                                    // handler before the relaunch starts.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = ActivityRecreator.mainHandler;
                                    handler.post(new HandlerTask(callbacks, 28, token));
                                    try {
                                        // On API 26 and 27 the relaunch goes through
                                        // requestRelaunchActivity with the token followed by fixed
                                        // null, zero and false values, while other versions call
                                        // recreate inside the same setup.
                                        if (useWarSrdGuideline) {
                                            onProcessLifecycleEvent.invoke(
                                                    activityThread,
                                                    new Object[] {
                                                        token,
                                                        null,
                                                        null,
                                                        0,
                                                        false,
                                                        null,
                                                        null,
                                                        false,
                                                        false
                                                    });
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted in finally, so the second HandlerTask with the
                                        // application and callbacks is queued whether the relaunch
                                        // returns or throws.
                                        handler.post(new HandlerTask(application, 29, callbacks));
                                    }
                                    // Leaving the switch here skips the fallback below, so a
                                    // completed reflective path recreates only once.
                                    break;
                                }
                            }
                        } catch (Throwable ignored) {
                            // Fall through to the plain recreate below.
                        }
                    }
                    // Reached when any precondition fails, a reflected object is null, or anything
                    // in the reflective path throws.
                    activity.recreate();
                    break;
                }
            }
        }
    }
}
