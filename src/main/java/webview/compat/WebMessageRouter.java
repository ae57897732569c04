/*
 * Packs several unrelated callbacks into one class whose constructor fixes kind and what target
 * holds. The kind 5 constructor fills an ad view from a shared, ranked house-ad list, and the
 * no-argument one builds an asynchronous main-thread Handler. The session methods start analytics
 * sessions through a SessionTracker target, and logMessage routes text to the log channels of a
 * LoggingComponent target. onPostMessage turns WebView JSON messages into ad-session start and
 * finish calls, and then remaps failed app set ID tasks. Methods that use target cast it to one
 * type, so calling one on an instance built around another target type throws ClassCastException.
 */
package webview.compat;

import analytics.AnalyticsLog;
import analytics.AnalyticsPrefs;
import analytics.AnalyticsService;
import analytics.EventLogger;
import analytics.LogChannel;
import analytics.LoggingComponent;
import analytics.PeerFactory;
import analytics.SessionTracker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.widget.Z0_2;
import androidx.appcompat.widget.c0_2;
import androidx.webkit.internal.WebViewFeatureInternal;

import app.rewards.CompatWrapper;
import app.telvozo.HouseAdView;
import app.telvozo.HouseAd;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import charts.ChartData;

import com.google.android.gms.internal.ads.Ju;
import com.google.android.gms.internal.ads.Yv;
import com.google.android.gms.internal.ads.hv;
import com.google.android.gms.internal.ads.z0;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import common.Lights;
import common.MeshPair;
import common.RankComparator;
import common.WebMessageData;

import concurrency.DispatchRunnable;

import inject.ApplicationBinding;
import inject.ApplicationSource;
import inject.DelegateSource;
import inject.InstanceSource;

import messaging.PortHandle;

import androidx.core.os.HandlerCompat;

import widgets.Widget;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
	Carries the behaviour of several small callbacks; {@link #kind} tells which one an instance stands for
	and {@link #target} holds the object it works on.
*/
public class WebMessageRouter implements WebMessageListenerBoundaryInterface, Continuation, InstanceSource, c0_2,
		androidx.emoji2.text.h_2, com.google.android.gms.common.internal.e_2, com.google.android.material.button.a_2 {
	/**
	 * Set by the constructor (1, 5, 6, 7, 11, 15 or 16, or any value through the int
	 * constructors); only get reads it, treating 3 specially.
	 */
	public final int kind;
	/**
	 * The object the callbacks act on; its runtime type depends on the constructor, and the
	 * kind-only constructor leaves it null.
	 */
	public Object target;

	/**
	 * Kind 6: the logging component that logMessage reads its log from; a null host fails at once
	 * with NullPointerException.
	 */
	public WebMessageRouter(LoggingComponent host) {
		super();

		this.kind = 6;
		
		if (host == null) {
			throw new NullPointerException();
		}
		this.target = host;
	}

	/**
	 * Kind 7: the tracker that onSessionResumed, onForeground and startNewSession cast target to;
	 * null is rejected at construction.
	 */
	public WebMessageRouter(SessionTracker provider) {
		super();

		this.kind = 7;
		
		if (provider == null) {
			throw new NullPointerException();
		}
		this.target = provider;
	}

	/**
	 * Kind 1: target starts as an empty CopyOnWriteArrayList, and the argument is not stored.
	 */
	public WebMessageRouter(Z0_2 appCompatDelegate) {
		super();

		this.kind = 1;
		
		this.target = new CopyOnWriteArrayList();
		
		new HashMap();
	}

	/**
	 * Kind 5: takes the next house ad from the shared static cache, keeps it in target and copies
	 * its text, colours, description and icon onto adView. Ads are consumed one per construction,
	 * so successive instances show different ads until the list empties and is rebuilt.
	 */
	public WebMessageRouter(Context context, HouseAdView adView, boolean pg) {
		super();

		this.kind = 5;

		Context applicationContext = context.getApplicationContext();

		// The house ad list is rebuilt when it runs empty or the pg flag changed.
		if (HouseAd.cachedKidMode == null || HouseAd.cachedKidMode.booleanValue() != pg || HouseAd.cached == null || HouseAd.cached.isEmpty()) {
			// getPackageInfo throws NameNotFoundException when a package is absent, so an ad is
			// added only for an app that is not installed; installed apps are skipped silently.
			PackageManager packageManager = context.getPackageManager();
			// Capacity 9 is the most entries the list can reach: three conditional ads, the one
			// always added, and five more when pg is false.
			ArrayList adArray = new ArrayList(9);

			try {
				packageManager.getPackageInfo("com.weldavel.vegassolitairefree", 0);
			} catch (PackageManager.NameNotFoundException notFoundError) {
				adArray.add(new HouseAd(2131820665, "https://play.google.com/store/apps/details?id=com.weldavel.vegassolitairefree", Color.parseColor("#1c89b3"), -1, Color.parseColor("#25bbf5"), 2131820657, 2131231010, 6));
			}

			try {
				packageManager.getPackageInfo("com.weldavel.spidersolitairefree", 0);
			} catch (PackageManager.NameNotFoundException notFoundError) {
				adArray.add(new HouseAd(2131820664, "https://play.google.com/store/apps/details?id=com.weldavel.spidersolitairefree", Color.parseColor("#7a141f"), -1, Color.parseColor("#9f0011"), 2131820656, 2131231005, 4));
			}
			
			try {
				packageManager.getPackageInfo("com.weldavel.freecell", 0);
			} catch (PackageManager.NameNotFoundException notFoundError) {
				adArray.add(new HouseAd(2131820660, "https://play.google.com/store/apps/details?id=com.weldavel.freecell", Color.parseColor("#d5a11f"), -16777216, Color.parseColor("#ffce55"), 2131820652, 2131230881, 3));
			}
			
			// Added unconditionally, so a rebuilt list always holds at least one ad and the
			// remove(0) below has an element to take.
			adArray.add(new HouseAd(2131820880, "https://www.studio.example", Color.parseColor("#25384e"), -1, Color.parseColor("#3b5a7e"), 2131820879, 2131231010, 1));
			
			// With pg true the five ads in this block are left out. The pg value is cached
			// alongside the list, so a later call with the other value forces a rebuild.
			if (!pg) {
				try {
					packageManager.getPackageInfo("com.weldavel.videodoubledownstudpokerfree", 0);
				} catch (PackageManager.NameNotFoundException notFoundError) {
					adArray.add(new HouseAd(2131820659, Color.parseColor("#d48a4b"), -16777216, Color.parseColor("#fbaf6e"), "https://play.google.com/store/apps/details?id=com.weldavel.videodoubledownstudpokerfree", 2131820651, 2131230880));
				}
				
				try {
					packageManager.getPackageInfo("com.weldavel.jumbovideopokerfree", 0);
				} catch (PackageManager.NameNotFoundException notFoundError) {
					adArray.add(new HouseAd(2131820661, "https://play.google.com/store/apps/details?id=com.weldavel.jumbovideopokerfree", Color.parseColor("#288cb2"), -16777216, Color.parseColor("#10b1ed"), 2131820653, 2131230920, 3));
				}
				
				try {
					packageManager.getPackageInfo("com.weldavel.videopokerclassicfree", 0);
				} catch (PackageManager.NameNotFoundException notFoundError) {
					adArray.add(new HouseAd(2131820666, "https://play.google.com/store/apps/details?id=com.weldavel.videopokerclassicfree", Color.parseColor("#a8211f"), -1, Color.parseColor("#f50a05"), 2131820658, 2131231011, 3));
				}
				
				try {
					packageManager.getPackageInfo("com.weldavel.pickapairvideopokerfree", 0);
				} catch (PackageManager.NameNotFoundException notFoundError) {
					adArray.add(new HouseAd(2131820662, "https://play.google.com/store/apps/details?id=com.weldavel.pickapairvideopokerfree", Color.parseColor("#2b6139"), -1, Color.parseColor("#297e3e"), 2131820654, 2131230998, 3));
				}
				
				try {
					packageManager.getPackageInfo("com.weldavel.pokersolitairefree", 0);
				} catch (PackageManager.NameNotFoundException notFoundError) {
					adArray.add(new HouseAd(2131820663, Color.parseColor("#215184"), -1, Color.parseColor("#1c7de3"), "https://play.google.com/store/apps/details?id=com.weldavel.pokersolitairefree", 2131820655, 2131231000));
				}
			}
			
			Log.i("HouseAdList", "Creating new house ad list. pg = " + pg + ", size = " + adArray.size());
			// The list is ordered by RankComparator(1) before caching, and remove(0) then takes
			// the first ad in that order.
			adArray.sort(new RankComparator(1));
			// The list and its pg flag are stored together so the rebuild test compares against
			// the flag this list was built for.
			HouseAd.cached = adArray;
			HouseAd.cachedKidMode = Boolean.valueOf(pg);
		}

		// Removing rather than reading consumes the ad. For example, a pg-false rebuild with none
		// of the listed apps installed gives 9 ads, so nine instances draw from it and the tenth
		// construction rebuilds.
		HouseAd ad = (HouseAd)HouseAd.cached.remove(0);

		this.target = ad;

		// textRes and descriptionRes are string resource ids resolved through the given context;
		// iconRes is passed to the view as is.
		adView.setAdText(context.getString(ad.textRes));
		
		adView.setBackgroundColor(ad.backgroundColor);
		adView.setTextColor(ad.textColor);
		adView.setButtonColor(ad.buttonColor);
		
		adView.setAppDescription(context.getString(ad.descriptionRes));
		adView.setAppIcon(ad.iconRes);
	}

	/**
	 * Kind 11: keeps the application context rather than the context passed in.
	 */
	public WebMessageRouter(Context context) {
		super();

		this.kind = 11;
		
		this.target = context.getApplicationContext();
	}

	/**
	 * Kind 15: target is a main-looper Handler created as asynchronous, so its messages are not
	 * held back by synchronization barriers.
	 */
	public WebMessageRouter() {
		super();

		this.kind = 15;

		Looper mainLooper = Looper.getMainLooper();
		Handler handler;
		
		// API 28 and later create the async handler through HandlerCompat.createAsync. Older
		// releases reach the Handler(Looper, Callback, boolean) constructor by reflection, passing
		// true for async.
		if (Build.VERSION.SDK_INT >= 28) {
			handler = HandlerCompat.createAsync(mainLooper);
		} else {
			try {
				Class[] paramTypes = new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE};
				Constructor constructor = Handler.class.getDeclaredConstructor(paramTypes);
				Object[] initArgs = new Object[]{mainLooper, null, Boolean.TRUE};

				handler = (Handler)constructor.newInstance(initArgs);
			} catch (NoSuchMethodException | IllegalAccessException | InstantiationException reflectionError) {
				// If that constructor is missing or cannot be invoked, the code logs a warning and
				// falls back to an ordinary main-looper Handler.
				Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", reflectionError);
				handler = new Handler(mainLooper);
			} catch (InvocationTargetException invocationTargetError) {
				// An exception thrown inside the constructor is unwrapped: runtime exceptions and
				// errors are rethrown as they are, and checked ones are wrapped in
				// RuntimeException.
				Throwable cause = invocationTargetError.getCause();

				if (cause instanceof RuntimeException) {
					throw (RuntimeException)cause;
				}
				if (cause instanceof Error) {
					throw (Error)cause;
				}
				throw new RuntimeException(cause);
			}
		}

		this.target = handler;	
	}

	/**
	 * Kind 16: target is the wrapper's delegate, and throw null raises NullPointerException for a
	 * null wrapper.
	 */
	public WebMessageRouter(CompatWrapper compatWrapper) {
		super();

		this.kind = 16;
		
		if (compatWrapper == null) {
			throw null;
		}
		this.target = (z0)compatWrapper.delegate;
	}

	/**
	 * Generic form for kinds whose target is supplied directly, such as the targets that
	 * onPostMessage and then cast to their own types.
	 */
	public WebMessageRouter(int kind, Object forwardingObj) {
		super();

		this.kind = kind;
		this.target = forwardingObj;
	}

	/**
	 * Leaves target null, so get with any kind other than 3 throws IllegalStateException on such
	 * an instance.
	 */
	public WebMessageRouter(int kind) {
		super();

		this.kind = kind;
	}

	/**
	 * Ignores the callback; c, e and g all have empty bodies.
	 */
	@Override
	public void c(int dummyVariable) {}

	/**
	 * Starts emoji loading off the calling thread by handing this router, the callback and the
	 * executor to a DispatchRunnable run on the pool.
	 */
	@Override
	public void d(ChartData loaderCallback) {
		String processName = "EmojiCompatInitializer";
		androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2(processName);
		// Core size 0 with an unbounded queue means one worker thread at most: it is created for
		// the first task, later tasks queue behind it, and the thread ends after 15 seconds idle.
		ThreadPoolExecutor initExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
		
		initExecutor.allowCoreThreadTimeOut(true);
		
		initExecutor.execute(new DispatchRunnable(this, loaderCallback, initExecutor, 3));
	}
	
	/**
	 * Reported to the support-library boundary as the features this listener implements; a fresh
	 * array is returned on every call.
	 */
	@Override
	public String[] getSupportedFeatures() {
		String[] supportedFeatures = new String[2];

		supportedFeatures[0] = "WEB_MESSAGE_LISTENER";
		supportedFeatures[1] = "WEB_MESSAGE_ARRAY_BUFFER";
		return supportedFeatures;
	}
	
	@Override
	public void e(int dummyVariable) {}

	@Override
	public void g(int dummyVariable, float dummySlideOffset) {}

	/**
	 * Starts a session at once only when prefs say one is due and the process is in the
	 * foreground. When the process is not in the foreground, the due case leaves pendingSession
	 * set, and onForeground starts the session later.
	 */
	public void onSessionResumed() {
		SessionTracker provider = (SessionTracker)this.target;
		
		provider.checkOnWorker();
		
		AnalyticsService core = (AnalyticsService)provider.service;
		
		AnalyticsPrefs preferenceStorage = core.prefs;
		
		AnalyticsService.checkPrefs(preferenceStorage);
		
		// Uses the current wall-clock time for the due test, while onForeground tests its id
		// argument instead.
		if (preferenceStorage.shouldStartSession(System.currentTimeMillis())) {
			AnalyticsPrefs currentPrefs = core.prefs;

			AnalyticsService.checkPrefs(currentPrefs);
			currentPrefs.pendingSession.set(true);

			ActivityManager.RunningAppProcessInfo currentProcess = new ActivityManager.RunningAppProcessInfo();
			
			ActivityManager.getMyMemoryState(currentProcess);
			
			// 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, and getMyMemoryState has just
			// filled the info for the calling process.
			if (currentProcess.importance == 100) {
				AnalyticsLog log = core.log;

				AnalyticsService.checkLog(log);
				log.verbose.log("Detected application was in foreground");

				startNewSession(System.currentTimeMillis());
			}
		}
	}

	/**
		Picks the log channel for the level and origin flags, then passes on up to three arguments.
	*/
	public void logMessage(int level, String message, List args, boolean fromService, boolean fromClient) {
		// level is 1-based: 1 goes to info, 2 to error, 4 to verbose and 5 to warn, while 3, 0 or
		// anything above 5 falls to debug.
		int index = level - 1;
		LoggingComponent component = (LoggingComponent)this.target;
		AnalyticsLog log = ((AnalyticsService)component.service).log;

		AnalyticsService.checkLog(log);

		LogChannel channel;

		if (index == 0) {
			channel = log.info;
		} else if (index == 1) {
			// For error and warn, fromService takes precedence over fromClient; with both false
			// the plain channel is used.
			channel = fromService ? log.errorService : !fromClient ? log.error : log.errorClient;
		} else if (index == 3) {
			channel = log.verbose;
		} else if (index == 4) {
			channel = fromService ? log.warnService : !fromClient ? log.warn : log.warnClient;
		} else {
			channel = log.debug;
		}

		// With no arguments or more than three, only the message is logged. The three-argument
		// overload takes the message first, while the one- and two-argument overloads take it
		// last.
		int size = args.size();

		if (size == 1) {
			channel.log(args.get(0), message);
		} else if (size == 2) {
			channel.log(args.get(0), args.get(1), message);
		} else if (size == 3) {
			channel.log(message, args.get(0), args.get(1), args.get(2));
		} else {
			channel.log(message);
		}
	}
	
	/**
	 * id is treated as a wall-clock time in the units onSessionResumed passes from
	 * System.currentTimeMillis. It is tested by shouldStartSession, stored as lastActiveTime and
	 * handed on as the session start time.
	 */
	public void onForeground(long id) {
		SessionTracker provider = (SessionTracker)this.target;

		provider.checkOnWorker();
		provider.checkInitialized();
		
		AnalyticsService core = (AnalyticsService)provider.service;
		
		AnalyticsPrefs preferenceStorage = core.prefs;
		
		AnalyticsService.checkPrefs(preferenceStorage);
		
		// The due test runs before lastActiveTime is overwritten with id below; when a session is
		// due, the stored session is also cleared.
		if (preferenceStorage.shouldStartSession(id)) {
			AnalyticsService.checkPrefs(preferenceStorage);
			preferenceStorage.pendingSession.set(true);
			core.sessionStore().clearSession();
		}
		
		AnalyticsService.checkPrefs(preferenceStorage);
		preferenceStorage.lastActiveTime.set(id);
		
		// Also starts a session that onSessionResumed left pending because the app was not in the
		// foreground at the time.
		if (preferenceStorage.pendingSession.get()) {
			startNewSession(id);
		}
	}

	public void startNewSession(long time) {
		SessionTracker provider = (SessionTracker)this.target;

		provider.checkOnWorker();

		AnalyticsService core = (AnalyticsService)provider.service;

		// When the service is disabled nothing happens and pendingSession stays set, so a later
		// onForeground tries again.
		if (core.isEnabled()) {
			AnalyticsPrefs preferenceStorage = core.prefs;

			AnalyticsService.checkPrefs(preferenceStorage);
			preferenceStorage.lastActiveTime.set(time);

			// elapsedRealtime is used only in the log line; the session data below uses time.
			long elapsedRealtime = SystemClock.elapsedRealtime();
			AnalyticsLog log = core.log;

			AnalyticsService.checkLog(log);
			log.verbose.log(Long.valueOf(elapsedRealtime), "Session started, time");

			// The session id is the start time in whole seconds: a time of 125750 gives 125.
			long sessionId = time / 1000L;
			EventLogger events = core.events;

			AnalyticsService.checkEvents(events);
			// Records the id as user property "_sid" with origin "auto" before the "_s" event
			// carries the same id.
			events.setUserProperty("auto", time, Long.valueOf(sessionId), "_sid");

			AnalyticsService.checkPrefs(preferenceStorage);
			preferenceStorage.sessionId.set(sessionId);
			// Clearing the flag keeps onForeground from starting the same session a second time.
			preferenceStorage.pendingSession.set(false);

			Bundle bundle = new Bundle();
			bundle.putLong("_sid", sessionId);

			AnalyticsService.checkEvents(events);
			events.logEvent(time, bundle, "auto", "_s");

			String referrer = preferenceStorage.firstReferrer.get();

			// TextUtils.isEmpty covers null too, so the extra "_ssr" event carrying the referrer
			// under "_ffr" is logged only for a non-empty value.
			if (!TextUtils.isEmpty(referrer)) {
				Bundle referrerBundle = new Bundle();
				referrerBundle.putString("_ffr", referrer);

				AnalyticsService.checkEvents(events);
				events.logEvent(time, referrerBundle, "auto", "_ssr");
			}
		}
	}
	
	/**
		Accepts only string messages and passes "startSession" and "finishSession" requests on to the session service.
	*/
	@Override
	public void onPostMessage(WebView view, InvocationHandler messageBoundaryHandler, Uri sourceOrigin, boolean isMainFrame, InvocationHandler jsReplyProxyHandler) {
		// Boundary objects arrive as InvocationHandlers, and castToSuppLibClass turns each one
		// into a typed proxy before use.
		WebMessageBoundaryInterface messageBoundary = (WebMessageBoundaryInterface)BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, messageBoundaryHandler);
		
		InvocationHandler[] portHandlerArray = messageBoundary.getPorts();
		
		// One PortHandle is made per incoming port, in the same order as the ports.
		PortHandle[] outputPortArray = new PortHandle[portHandlerArray.length];
		
		for (int portNumber = 0; portNumber < portHandlerArray.length; portNumber++) {
			InvocationHandler portHandler = portHandlerArray[portNumber];
			PortHandle nativePort = new PortHandle();
			
			nativePort.boundary = (WebMessagePortBoundaryInterface)BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePortBoundaryInterface.class, portHandler);
			
			outputPortArray[portNumber] = nativePort;
		}
		
		WebMessageData webMessage;
		
		// A WebView that supports array-buffer messages has its payload read by type: 0 through
		// getAsString and 1 through getAsArrayBuffer. Any other type leaves webMessage null, and
		// the message is dropped. Other WebViews offer only getData.
		if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
			WebMessagePayloadBoundaryInterface basePayload = (WebMessagePayloadBoundaryInterface)BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, messageBoundary.getMessagePayload());
			
			int basePayloadType = basePayload.getType();
			
			webMessage = null;
			
			switch (basePayloadType) {
				case 0:
					String contents = basePayload.getAsString();
					webMessage = new WebMessageData(contents);
					break;
				case 1:
					byte[] array = basePayload.getAsArrayBuffer();
					
					webMessage = new WebMessageData();
					// A null buffer makes requireNonNull throw NullPointerException.
					Objects.requireNonNull(array);
					webMessage.data = null;
					webMessage.type = 1;
					break;
			}
		} else {
			String data = messageBoundary.getData();
			webMessage = new WebMessageData(data);
		}
		
		if (webMessage != null) {
			JsReplyProxyBoundaryInterface jsReplyProxyBoundary = (JsReplyProxyBoundaryInterface)BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, jsReplyProxyHandler);
			
			JsReplyProxyPeer jsReplyProxyPeer = (JsReplyProxyPeer)jsReplyProxyBoundary.getOrCreatePeer(new PeerFactory(2, jsReplyProxyBoundary));
			Yv adPlayer = (Yv)this.target;

			int messageType = webMessage.type;

			// Only string messages go on; any other type throws IllegalStateException out of the
			// listener.
			if (messageType != 0) {
				throw new IllegalStateException("Wrong data accessor type detected. "
						+ (messageType != 0 ? messageType != 1 ? "Unknown" : "ArrayBuffer" : "String")
						+ " expected, but got " + "String");
			}
			
			String jsonMessage = (String)webMessage.data;
			Lights lightService;
			
			// Expects JSON such as {"method":"startSession","data":{"adSessionId":"a1"}}. A
			// missing key or malformed text throws JSONException, which is logged, and the message
			// is then ignored.
			try {
				JSONObject jsonObject = new JSONObject(jsonMessage);
				String method = jsonObject.getString("method");
				String adSessionId = jsonObject.getJSONObject("data").getString("adSessionId");
				
				lightService = (Lights)adPlayer.x;
				
				// startSession hands the id to Lights.startSession, and finishSession calls a() on
				// the stored session and removes it from the map. An unknown id or any other
				// method does nothing.
				if (!method.equals("startSession")) {
					if (method.equals("finishSession")) {
						HashMap adSessionMap = (HashMap)lightService.sessions;
						
						Ju adSession = (Ju)adSessionMap.get(adSessionId);
						
						if (adSession != null) {
							adSession.a();
							adSessionMap.remove(adSessionId);
						}
					}
				} else {
					Lights.startSession(lightService, adSessionId);
				}
			} catch (JSONException error) {
				hv.i("Error parsing JS message in JavaScriptSessionService.", error);
			}
		}
	}
	
	/**
	 Falls back to the secondary client for some app set ID failures and turns others into descriptive errors.
	 */
	@Override
	public Object then(Task task) {
		// Successful and cancelled tasks pass through unchanged; only failures are examined.
		if (!task.isSuccessful() && !task.isCanceled()) {
			Exception exception = task.getException();
			
			if (exception instanceof com.google.android.gms.common.api.ApiException) {
				int statusCode = ((com.google.android.gms.common.api.ApiException)exception).getStatusCode();
				
				// These four status codes swap in the task requested from the secondary Widget
				// held by the MeshPair target, and its result replaces this one.
				if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) { 
					task = ((Widget)((MeshPair)this.target).secondary).requestTask();
					return task;
				}
				
				// 43000 and 15 become tasks failed with a readable message. Any other failure,
				// including one that is not an ApiException, returns the original failed task.
				if (statusCode == 43000) {
					return Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
				}
				
				if (statusCode == 15) {
					return Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
				}
			}
		}

		return task;
	}
	
	@Override
	public Object get() {
		switch (this.kind) {
			default:
				DelegateSource source = (DelegateSource)this.target;
				
				if (source == null) {
					throw new IllegalStateException();
				}
				Object s = source.get();
				return s;
				
			case 3:
				Application application = (Application)((ApplicationSource)this.target).application;
			
				return new ApplicationBinding(application);
		}
	}
}
