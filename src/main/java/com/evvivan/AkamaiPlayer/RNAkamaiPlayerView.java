/*
 * Hosts a video player inside a React Native view, together with client-side IMA pre-roll ads,
 * sideloaded captions and comScore Streamsense tracking, and reports player, ad and control events
 * back to JavaScript. React props arrive through the public setters in any order. Each setter
 * stores its value and calls setupPlayerIfMinPropsAreSet, which inflates the layout and builds the
 * player container and ad manager only once every required prop is non-null; after that, setters
 * push changes straight into the live player or relayout the controls. The container then calls
 * onResourceReady, which binds the player, captions, ad timeline and analytics and starts or
 * stages playback. Ad callbacks toggle the Learn More button and its countdown, and configLayout
 * shows or hides controls for the current layout mode and live state.
 */
package com.evvivan.AkamaiPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.akamai.amp.ads.AdsCount;
import com.akamai.amp.ads.IAdsComponentListener;
import com.akamai.amp.ads.ima.AmpDAIManager;
import com.akamai.amp.ads.ima.AmpIMAManager;
import com.akamai.amp.ads.ima.GoogleAdsInfo;
import com.akamai.amp.ads.ima.IMA;
import com.akamai.amp.analytics.comscorestreamsense.AmpComscoreStreamsenseAnalyticsTracker;
import com.akamai.amp.analytics.comscorestreamsense.ComscoreStreamsense;
import com.akamai.amp.analytics.comscorestreamsense.UserConsent;
import com.akamai.amp.captioning.AmpCaptionComponent;
import com.akamai.amp.config.data.streamsense.StreamsenseAppData;
import com.akamai.amp.config.data.streamsense.StreamsenseData;
import com.akamai.amp.media.IPlayerEventsListener;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.errors.ErrorType;
import com.akamai.amp.media.exowrapper2.SideloadedCaptionsData;
import com.akamai.amp.uimobile.generic.listeners.IMediaPlayerControllerListener;
import com.akamai.amp.uimobile.generic.media.PlayerControlsOverlay;
import com.akamai.amp.utils.LogManager;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.ContentType;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.evvivan.MainApplication;
import com.evvivan.R;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import tv.belsario.api.RemoteButton;

public class RNAkamaiPlayerView  extends RelativeLayout implements IAdsComponentListener<GoogleAdsInfo>, VideoPlayerContainer.VideoPlayerContainerCallback, LifecycleEventListener, LogManager.Logs {
  private static final String TAG = "AMPv6";
  private static final String LOG_TAG = TAG;

  /**
   * Static, so it is shared by every instance of this view; destroyPlayer sets it to null for all
   * of them.
   */
  public static AudioManager audioManager;

  /**
   * Control overlay found in the inflated layout. It is null until setupPlayer runs, and
   * configLayout and the ad callbacks dereference it without a check.
   */
  private PlayerControlsOverlay mPlayerControlsOverlay;

  private AmpIMAManager imaManager;

  private AmpCaptionComponent captionComponent;

  private AmpDAIManager daiManager;

  /**
   * Player container from the inflated layout. Setters only reach it once areMinPropsSet is true,
   * because it does not exist before setupPlayer.
   */
  private VideoPlayerContainer mPlayerView;

  /**
   * Assigned once, on the first onResourceReady, from the container. Its being null is how
   * onResourceReady tells the first ready resource from later ones.
   */
  private VideoPlayerView mPlayer;

  /**
   * Created on the first configComscore call and reused by every later call.
   */
  private AmpComscoreStreamsenseAnalyticsTracker streamsenseAnalytics = null;

  /**
   * True while content (not an ad) is playing. It is set on the play event when there is no
   * preroll and on every ad break end, and cleared on pause, ad break start and destroy. Progress
   * events, CC and mute events, and the Learn More visibility all read it.
   */
  private Boolean isPlaying = false;

  /**
   * Taken from each ready media resource. configComscore uses it as the content length and to pick
   * long or short form.
   */
  private long duration = 0;

//    prop variables
  private Boolean areMinPropsSet = false;

  /**
   * For each of the prop fields below, null means "not yet received", and
   * setupPlayerIfMinPropsAreSet waits on each of them. An empty string is a received value: for
   * prerollAdUrl and captionUrl it means "none".
   */
  private String license = null;
  private String src = null;
  private String thumbnail = null;
  private String captionUrl = null;
  private String prerollAdUrl = null;
  /**
   * Autoplay flag. It defaults to true and is not part of the readiness check; onResourceReady
   * reads it to choose between play and setMediaResource.
   */
  private boolean dangerouslySetPlay = true;
  /**
   * Start position in milliseconds, passed to seek and play. Not part of the readiness check, so 0
   * applies if it never arrives.
   */
  private int startTime = 0;
  /**
   * Boxed Boolean so that null can mean "not received". Later reads such as if (isMuted) unbox it,
   * which only runs after the readiness check has made it non-null.
   */
  private Boolean isMuted = null;
  private Boolean isCaptionOn = null;
  private Boolean isLive = null;
  private String layout = null;
  private String videoId = null;
  private String title = null;
  private String genre = null;
  private String comscoreAppName = null;
  private String comscorePublisherId = null;
  private String comscorePublisherSecret = null;
  private String comscoreDomain = null;
  private String comscoreStationTitle = null;
  private String device = null;
  private String orientation = null;
  /**
   * The first orientation ever received. setDeviceOrientation captures it, and
   * configLearnMoreLayout compares against it.
   */
  private String defaultOrientation = "";

  Window mWindow;

  /**
   * Holds only the most recent ad countdown; destroyPlayer cancels this one.
   */
  private CountDownTimer adTimer = null;

  private TextView timerTextView;

  private Button learnMoreButton;

  /**
   * Only ever set to true in this class. Once any ad has started, configLearnMoreLayout treats ads
   * as started for the rest of the view's life.
   */
  private boolean adsStarted;

  /**
   * Static, so each newly constructed view overwrites it with its own activity.
   */
  static ReactActivity mActivity;

  private final ReactApplicationContext mAppContext;
  private final ThemedReactContext mThemedReactContext;


  /**
   * Chooses a usable context for the RelativeLayout before anything else runs. It then caches the
   * activity and its window and registers for host lifecycle callbacks, so that onHostResume,
   * onHostPause and onHostDestroy reach this view.
   */
  public RNAkamaiPlayerView(ThemedReactContext themedReactContext, ReactApplicationContext reactContext) {
    super(getNonBuggyContext(themedReactContext, reactContext));
    mAppContext = reactContext;
    mThemedReactContext = themedReactContext;
    // getActivity casts the context picked by getNonBuggyContext, so this assumes that context is
    // a ReactActivity.
    mActivity = (ReactActivity) this.getActivity();
    if (mActivity != null) {
      mWindow = mActivity.getWindow();

    }

    Log.i(TAG, "INIT()");
    getReactContext().addLifecycleEventListener(this);
  }


  /**
   * A context counts as unusable when it, its resources or its configuration is null.
   */
  private static boolean contextHasBug(Context context) {
    return (
        context == null ||
            context.getResources() == null ||
            context.getResources().getConfiguration() == null
    );
  }
  /**
   * Tries candidates in order. The app context's current activity wins if usable. Otherwise, only
   * if the themed context itself is unusable, its current activity and then its application
   * context are tried. Failing all of these, the themed context is returned. Example: with no
   * current activity and a healthy themed context, the themed context is used.
   */
  private static Context getNonBuggyContext(ThemedReactContext reactContext,
                                            ReactApplicationContext appContext) {
    Context superContext = reactContext;
    if (!contextHasBug(appContext.getCurrentActivity())) {
      superContext = appContext.getCurrentActivity();
    } else if (contextHasBug(reactContext)) {
      // we have the bug! let's try to find a better context to use
      if (!contextHasBug(reactContext.getCurrentActivity())) {
        superContext = reactContext.getCurrentActivity();
      } else if (!contextHasBug(reactContext.getApplicationContext())) {
        superContext = reactContext.getApplicationContext();
      }
    }
    return superContext;
  }
  public ReactApplicationContext  getAppContext() {
    return mAppContext;
  }

  public ThemedReactContext getReactContext() {
    return mThemedReactContext;
  }

  /**
   * Plain cast of the view's context; it fails with a ClassCastException if the chosen context is
   * not an Activity.
   */
  public Activity getActivity() {
    return (Activity) getContext();
  }

  /**
   * Tears down ad playback and stops content without releasing the player. imaManager is set to
   * null last so that a resource becoming ready afterwards makes onResourceReady return early, and
   * so that lifecycle callbacks skip the ad manager.
   */
  public void destroyPlayer() {
    Log.i(TAG, "destroy");
    audioManager = null;
    if (this.imaManager != null) {
      // Pauses the ad and detaches this view's listeners before destroying the manager, so no ad
      // callback lands here during teardown.
      this.imaManager.pauseAd();
      this.imaManager.clearEventsListener();
      this.imaManager.onDestroy();
      this.imaManager = null;
    }

    if (mPlayer != null) {
      mPlayer.stop();
    }
    isPlaying = false;
    if(adTimer != null) {
      adTimer.cancel();
    }
  }



    /**
     * Registers one listener that turns player event codes into React events. onResourceReady
     * calls it once, right after assigning mPlayer; with no player it does nothing.
     */
    public void setupPlayerView()
    {
        Log.i(TAG, "setupPlayerView()");
        if (mPlayer != null) {

            mPlayer.addEventsListener(new IPlayerEventsListener() {
                @Override
                public boolean onPlayerEvent(int eventType) {
                    // 4: error
                    if (eventType == 4) {
                        RNEmit("onPlayerError");

                    // 2: paused
                    } else if (eventType == 2) {
                        isPlaying = false;
                        // Reports position and total length on pause so the JavaScript side can
                        // store the point where playback stopped.
                        RNEmit("onTime", "timeCurrent", mPlayer.getCurrentStreamPosition(), "timeTotal",mPlayer.getStreamDuration());

                    // 28: completion
                    } else if (eventType == 28) {
                        RNEmit("onComplete");

                    // 0: progress
                    } else if (eventType == 0 && isPlaying) {

                        // A stream counts as live when either the player reports it or the isLive
                        // prop says so. Live progress reports -1 as the total because there is no
                        // fixed length.
                        if ((mPlayer != null && mPlayer.isLive()) || isLive) {
                            RNEmit("onTime", "timeCurrent", mPlayer.getCurrentStreamPosition(), "timeTotal",-1);

                        } else {
                            RNEmit("onTime", "timeCurrent", mPlayer.getCurrentStreamPosition(), "timeTotal",mPlayer.getStreamDuration());

                        }

                    }
                    // 3: playing
                    else if (prerollAdUrl.equals("") && eventType == 3) {
                        RNEmit("onPlay");
                        if (mPlayer.isLive())
                        {
                            // Live state may only become known once playback starts, so the
                            // controls are laid out again here.
                            configLayout();

                        }
                        isPlaying = true;

                        // Compares a boxed Boolean with true, which unboxes it; it is non-null by
                        // now because of the readiness check.
                        if (isCaptionOn == true) {


                            selectLastCaptionTrack(captionComponent.getDataTracks());



                            captionComponent.show();
                        } else {
                            captionComponent.hide();
                        }
                    }
                    // Returning false from both callbacks leaves event handling to the player and
                    // any other listeners.
                    return false;
                }

                @Override
                public boolean onPlayerExtendedEvent(int i, int i1, int i2) {
                    return false;
                }
            });
        }

    }



  /**
   * The same pattern is used by most setters below. Before setup the value is only stored; after
   * setup it is pushed to the live component. The readiness check runs either way, so the last
   * missing prop triggers setup.
   */
  public void setLicense(String license) {
    Log.i(TAG, "setLicense()");
    this.license = license;
    if (areMinPropsSet)
    {
      mPlayerView.setApiKey(license);
    }
    this.setupPlayerIfMinPropsAreSet();
  }

  public void setSrc(String src) {
    Log.i(TAG, "setSrc()");
    this.src = src;
    Log.i("R Source", String.valueOf(src));

    if (areMinPropsSet)
    {
      // Preparing a new source after setup leads to another onResourceReady, which skips the
      // one-time binding because mPlayer is already set, and replays the new resource.
      mPlayerView.prepareResource(src);


    }
    this.setupPlayerIfMinPropsAreSet();
  }

  public void setThumbnail(String thumbnail) {
    Log.i(TAG, "setThumbnail()");
    this.thumbnail = thumbnail;
    if (areMinPropsSet)
    {
      mPlayerView.loadPoster(thumbnail);

    }
    this.setupPlayerIfMinPropsAreSet();
  }


  public void setCaptionUrl(String captionUrl) {
    this.captionUrl = captionUrl;
    // Sideloads a new WebVTT track only once the caption component exists and the URL is
    // non-empty. Before setup, onResourceReady sideloads the stored URL instead.
    if (areMinPropsSet && captionComponent != null && this.captionUrl != null && !this.captionUrl.equals("")) {
      SideloadedCaptionsData captionsData = new SideloadedCaptionsData("text/vtt", this.captionUrl);
      this.captionComponent.sideload(captionsData);
      this.captionComponent.getDataTracks();

    }
    this.setupPlayerIfMinPropsAreSet();
  }

  /**
   * Starts an Amazon video bid request on every call, whether or not setup has run. An empty adUrl
   * means no preroll but still counts as received for the readiness check.
   */
  public void setPrerollAdUrl(String adUrl) {

    this.prerollAdUrl = adUrl;
    Log.i("AMPV6 preroll", adUrl);

    loadAd(this.prerollAdUrl);

    // After setup, a non-empty URL replaces the IMA ad tag; an empty one leaves the earlier tag in
    // place.
    if (areMinPropsSet && imaManager != null && this.prerollAdUrl != null && !this.prerollAdUrl.equals(""))
    {

      imaManager.setAdsUrl(this.prerollAdUrl);
      Log.i("AMPV6", "setPrerollAdUrl is not null");

    }
    this.setupPlayerIfMinPropsAreSet();
  }

  /**
   * Before the player exists the flag is only stored for onResourceReady; afterwards it pauses or
   * resumes at once. The parameter is unboxed, so a null value would throw.
   */
  public void setDangerouslySetPlay(Boolean autoplay) {
    dangerouslySetPlay = autoplay;

    if (mPlayer != null) {
      // init with autoplay, or not
      if (!autoplay) {
        mPlayer.pause();
      } else {
        mPlayer.resume();
      }
    }
  }
  /**
   * Seeks immediately when a player exists; otherwise the value waits for onResourceReady, which
   * passes it to play.
   */
  public void setstartTime(int startTimeMilliSeconds)
  {
    startTime = startTimeMilliSeconds;
    if (mPlayer != null) {
      Log.i("AMPV6 startTime", String.valueOf(startTime));
      mPlayer.seek(startTime);

    }
  }
  /**
   * Only stored. onResourceReady applies it each time a resource becomes ready, so changing it
   * later has no effect until the next resource.
   */
  public void setIsMutedInitial(boolean isMuted) {
    this.isMuted = isMuted;
    this.setupPlayerIfMinPropsAreSet();
  }


  /**
   * Only stored. It is read on play events, at ad break end and in onResourceReady to set the
   * overlay CC state.
   */
  public void setIsCaptionOnInitial(boolean isCaptionOn) {
    this.isCaptionOn = isCaptionOn;
    this.setupPlayerIfMinPropsAreSet();
  }

  /**
   * After setup, relayouts at once so seek controls and the LIVE label follow the new value.
   */
  public void setIsLive(boolean isLive) {
    this.isLive = isLive;
    if (areMinPropsSet) {
      configLayout();
    }
    this.setupPlayerIfMinPropsAreSet();
  }


  /**
   * After setup, applies the new layout mode straight away. configLayout switches on this string,
   * and any value other than the four known modes leaves the controls unchanged.
   */
  public void setLayout(String layout) {
    Log.i("AMPV6 layout", layout);
    this.layout = layout;
    if (areMinPropsSet) {
      configLayout();
    }
    this.setupPlayerIfMinPropsAreSet();

  }
  /**
   * Only stored; configComscore sends it as the content's unique id.
   */
  public void setVideoId(String videoId) {
    this.videoId = videoId;
    this.setupPlayerIfMinPropsAreSet();
  }

  /**
   * Only stored; configComscore sends it as the program title.
   */
  public void setTitle(String title) {
    this.title = title;
    if (areMinPropsSet)
    {

    }
    this.setupPlayerIfMinPropsAreSet();
  }

  /**
   * Only stored; configComscore sends it as the genre name.
   */
  public void setGenre(String genre) {
    this.genre = genre;
    if (areMinPropsSet)
    {

    }
    this.setupPlayerIfMinPropsAreSet();
  }


  /**
   * The comScore setters here only store their values; configComscore reads them whenever a
   * resource becomes ready.
   */
  public void setComscoreAppName(String comscoreAppName) {
    this.comscoreAppName = comscoreAppName;
    if (areMinPropsSet) {

    }
    this.setupPlayerIfMinPropsAreSet();
  }


  public void setComscorePublisherId(String comscorePublisherId) {
    this.comscorePublisherId = comscorePublisherId;
    if (areMinPropsSet) {

    }
    this.setupPlayerIfMinPropsAreSet();
  }

  public void setComscorePublisherSecret(String comscorePublisherSecret) {
    this.comscorePublisherSecret = comscorePublisherSecret;
    if (areMinPropsSet) {

    }
    this.setupPlayerIfMinPropsAreSet();
  }

  public void setComscoreDomain(String comscoreDomain) {
    this.comscoreDomain = comscoreDomain;
    if (areMinPropsSet) {

    }
    this.setupPlayerIfMinPropsAreSet();
  }

  public void setComscoreStationTitle(String comscoreStationTitle) {
    this.comscoreStationTitle = comscoreStationTitle;
    if (areMinPropsSet) {

    }
    this.setupPlayerIfMinPropsAreSet();
  }


  /**
   * Only stored; configLearnMoreLayout requires it to be non-null before it acts in fullscreen
   * mode.
   */
  public void setDevice(String device) {
    this.device = device;
    setupPlayerIfMinPropsAreSet();
  }


  /**
   * The first call sets defaultOrientation because orientation is still null then. Later calls
   * only update orientation. If this call completes the props, setup runs first and the Learn More
   * layout is applied right after it.
   */
  public void setDeviceOrientation(String orientation) {
    if (this.orientation == null)
    {
      defaultOrientation = orientation;
    }

    this.orientation = orientation;
    setupPlayerIfMinPropsAreSet();
    if (areMinPropsSet) {
      configLearnMoreLayout();
    }
  }


  /**
   * Runs setup exactly once, when the last of the eighteen required props arrives, whatever order
   * React delivers them in. startTime and dangerouslySetPlay are optional and keep their defaults.
   */
  private void setupPlayerIfMinPropsAreSet() {
    if (
        !areMinPropsSet &&
            this.license != null &&
            this.src != null &&
            this.thumbnail != null &&
            this.prerollAdUrl != null &&
            this.captionUrl != null &&
            this.isMuted != null &&
            this.isCaptionOn != null &&
            this.isLive != null &&
            this.layout != null &&
            this.videoId != null &&
            this.title != null &&
            this.genre != null &&
            this.comscoreAppName != null &&
            this.comscorePublisherId != null &&
            this.comscorePublisherSecret != null &&
            this.comscoreDomain != null &&
            this.comscoreStationTitle != null &&
            this.orientation != null &&
            this.device != null



    ) {
      areMinPropsSet = true;

      setupPlayer();
    }

  }



  /**
   * Order matters here. The layout must be inflated before any findViewById; the overlay must get
   * its custom control layout (setInlineUI) before configLayout looks up control IDs; and the ad
   * manager is wired to the container before prepareResource, which leads to onResourceReady.
   */
  private void setupPlayer() {
    Context context = getNonBuggyContext(getReactContext(), getAppContext());
    Log.i("Learn_More", "inflate R.layout.amp");

    // Inflates into this view itself, so all later findViewById calls search the inflated player
    // layout.
    inflate(context, R.layout.amp, this);

    mPlayerView = findViewById(R.id.playerViewCtrl);
    mPlayerView.addVideoPlayerContainerCallback(this);



    mPlayerControlsOverlay = findViewById(R.id.playerControls);
    mPlayerControlsOverlay.addEventsListener(getMediaPlayerControllerListener());



    captionComponent = findViewById(R.id.captionView);

    learnMoreButton = findViewById(R.id.learnMoreButton);

    timerTextView = findViewById(R.id.timerTextView);

    setInlineUI();

    mPlayerView.setApiKey(license);
    mPlayerView.enableAutoRecovery();
    mPlayerView.loadPoster(thumbnail);


    // Builds a client-side IMA manager bound to the player container, with the overlay and this
    // view both listening, so ad events drive the overlay's UI and this view's React events.
    ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
    imaManager = IMA.create(context)
        .withImaSdkSettings(imaSdkSettings)
        .buildClientSideManager();

    this.imaManager.setVastTimeout(2000);

    this.imaManager.setLoadVideoTimeout(3000);

    this.imaManager.setVideoPlayerContainer(this.mPlayerView);

    this.imaManager.addEventsListener(this.mPlayerControlsOverlay.getAdsComponentListener());
    this.imaManager.addEventsListener(this);

    imaManager.enableAdPreloading();



    // A non-empty preroll tag is handed to IMA. The controls are then made transparent and Learn
    // More hidden until the ad break starts.
    if (!this.prerollAdUrl.equals(""))
    {

      Log.e(TAG, "adUrl()" + this.prerollAdUrl);
      this.imaManager.setAdsUrl(this.prerollAdUrl);
      mPlayerControlsOverlay.getView().setAlpha(0);
      learnMoreButton.setVisibility(View.INVISIBLE);
      learnMoreButton.setVisibility(View.INVISIBLE);


    }


    // Starts loading the content, which leads to onResourceReady.
    this.mPlayerView.prepareResource(this.src);



    Log.i(TAG, "setup");
  }

  /**
   * Shows the Learn More button and timer, then fetches the VAST document on a worker thread and
   * reads the first Linear ClickThrough URL from it. Only when that succeeds does the button get a
   * click listener that opens the URL in a browser. On any network or parse exception the error is
   * logged and the button keeps whatever listener it had before.
   */
  public void initLearnMoreCountdown(String adUrl) {
    Log.i(TAG, "initLearnMoreCountdown");

    if (learnMoreButton != null) {
      Log.i(TAG, "show learn more button");
      learnMoreButton.setVisibility(View.VISIBLE);
    }

    if (timerTextView != null) {
      timerTextView.setVisibility(View.VISIBLE);
    }

    // Android forbids network I/O on the main thread, so the fetch and parse run on a new thread.
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // Load the VAST XML
          URL url = new URL(adUrl);
          InputStream inputStream = url.openStream();

          DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
          DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
          Document doc;
          try {
            doc = dBuilder.parse(inputStream);
          } finally {
            // Closes the stream whether or not parsing succeeds.
            inputStream.close();
          }

          // XPath to find the ClickThrough URL
          XPathFactory xPathfactory = XPathFactory.newInstance();
          XPath xpath = xPathfactory.newXPath();
          XPathExpression expr = xpath.compile("//Linear/VideoClicks/ClickThrough");
          NodeList nodeList = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);

          // Uses the first match, trimmed; with no ClickThrough element the URL stays null and a
          // tap does nothing.
          String clickthroughUrl = nodeList.getLength() > 0 ? nodeList.item(0).getTextContent().trim() : null;

          Context context = getContext();

          // Use runOnUiThread to safely update the UI
          ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // This block of code is run on the UI thread
              Log.d("VASTParser", "ClickThrough URL: " + clickthroughUrl);

              // Open the ClickThrough URL when Learn More is tapped
              learnMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (clickthroughUrl == null) {
                    return;
                  }
                  Intent browserIntent = new Intent(Intent.ACTION_VIEW);

                  Uri targetUri = Uri.parse(clickthroughUrl);
                  browserIntent.setData(targetUri);
                  context.startActivity(browserIntent);
                }
              });
            }
          });
        } catch (Exception e) {
          Log.d("VASTParser error", e.toString());
        }
      }
    });
    thread.start();
  }
  /**
   * Reads the US privacy string from the app's default shared preferences, where a missing value
   * becomes "". It then requests a 480x320 video bid carrying that string as the us_privacy
   * target. On success, the bid's default custom parameters are copied into an ad manager request
   * builder; on failure, only a log line is written.
   */
  public void loadAd(String adUrl)
  {
    SharedPreferences prefs = mThemedReactContext.getSharedPreferences(
        mAppContext.getPackageName() + "_preferences",
        Context.MODE_PRIVATE);

    String IABUSPrivacyString = prefs.getString("IABUSPrivacy_String", "");

    Log.i("AMPV6 loadAd", "load ad");

    final DTBAdRequest adLoader = new DTBAdRequest();

    adLoader.setSizes(new DTBAdSize.DTBVideo(480, 320, getResources().getString(R.string.AMAZON_AD_AND_ID_480X320)));


    adLoader.putCustomTarget("us_privacy", IABUSPrivacyString);

    adLoader.loadAd(new DTBAdCallback() {

      @Override
      public void onFailure(AdError adError) {
        Log.i(TAG, "Failed getting ad from Amazon: " + adError.getMessage());

      }

      @Override
      public void onSuccess(DTBAdResponse dtbAdResponse) {
        Log.i(TAG, "Success getting ad from Amazon");

        AdManagerAdRequest.Builder adLoaderBuilder = new AdManagerAdRequest.Builder();

        Map<String, String> amazonParams = dtbAdResponse.getDefaultVideoAdsRequestCustomParams();

        for (Map.Entry<String, String> entry : amazonParams.entrySet()) {
          String key = entry.getKey();
          String value = entry.getValue();

          adLoaderBuilder.addCustomTargeting(key, value);

        }

      }

    });

  }


  // VideoPlayerContainerCallback



  @Override
  public void onVideoPlayerCreated() {
    Log.i(TAG, "onVideoPlayerCreated()");
  }

  /**
   * The first call binds the new player to the overlay, captions, IMA timeline and analytics.
   * Every call then refreshes duration and comScore metadata, starts or stages the resource, and
   * reapplies layout, CC state and mute state.
   */
  @Override
  public void onResourceReady(MediaResource mediaResource) {
    Log.i(TAG, "onVideoPlayerReady()");
    if (imaManager == null) {
      // destroyPlayer() ran before the resource became ready
      return;
    }

    if (mPlayer == null) {

      mPlayer = this.mPlayerView.getVideoPlayer();
      setupPlayerView();

      mPlayer.setLogEnabled(true);
      mPlayerView.setApiKey(license);

      // Passed through to the player unchanged; its meaning is defined by the player library.
      mPlayer.setFullScreenMode(3);

      mPlayerControlsOverlay.setVideoPlayerContainer(mPlayerView);

      mPlayer.enableDVRfeatures(true);
      mPlayer.useContentTimeline(true);

      captionComponent.setVideoPlayerView(mPlayer);
      // captionUrl is non-null here because setup only runs after the readiness check.
      Log.i(TAG + "caption", captionUrl);

      if (this.captionUrl != null && !this.captionUrl.equals(""))
      {
        SideloadedCaptionsData captionsData = new SideloadedCaptionsData("text/vtt", captionUrl);
        this.captionComponent.sideload(captionsData);
      }








      // Lets IMA follow the content timeline so it can schedule ads against the content position.
      mPlayer.setTimelineListener(imaManager);
      imaManager.setVideoPlayerView(mPlayer);


    }
    Log.i("AMPv6 playtime", String.valueOf(startTime));

    this.duration = mediaResource.getDuration();
    // Runs after duration is set, so the metadata's length and form classification use this
    // resource.
    configComscore();

    // Autoplay plays from startTime; otherwise the resource is only attached and waits for a
    // resume or a play button press.
    if (dangerouslySetPlay) {
      mPlayer.play(mediaResource, startTime);
    } else {
      mPlayer.setMediaResource(mediaResource);
    }

    this.configLayout();

    this.mPlayerControlsOverlay.setCCButtonState(this.isCaptionOn);

    mPlayer.setMuteState(this.isMuted);

    // Unboxes isMuted; when starting muted, the overlay's handleVolume is also called after the
    // player's mute state is set.
    if (this.isMuted)
    {
      mPlayerControlsOverlay.handleVolume();
    }


  }

  @Override
  public void onResourceError(ErrorType errorType, Exception e) {
    Log.e(TAG, "onResourceError()", e);

  }

  /**
   * Does not resume IMA while an ad is playing; each manager is only touched when it is non-null.
   */
  @Override
  public void onHostResume() {
    if(imaManager != null && !imaManager.isAdPlaying()) {
      imaManager.onResume(true);
    }
    if(daiManager != null) {
      daiManager.onResume(true);
    }

  }

  @Override
  public void onHostPause() {
    if(imaManager != null) { imaManager.onPause(); }
    if(daiManager != null) { daiManager.onPause(); }
  }

  @Override
  public void onHostDestroy() {
    destroyPlayer();
  }

  /**
   * Resumes the ad manager when the view returns to a window and pauses it when the view leaves,
   * in step with the host lifecycle callbacks.
   */
  @Override
  protected void onAttachedToWindow() {
    if (imaManager != null) {
      this.imaManager.onResume(false);
    }
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    if (imaManager != null) {
      this.imaManager.onPause();
    }
    super.onDetachedFromWindow();
  }

  /**
   * Every RNEmit sends a map holding a "message" entry with the event name plus optional values to
   * this view's id. The name has its first two characters replaced by "top", for example "onPlay"
   * becomes "topPlay", so names must start with a two-letter prefix such as "on". Integer values
   * are stored as doubles because WritableMap has no integer-of-long type.
   */
  void RNEmit(String eventName, String eventParam, int param) {
    WritableMap map = Arguments.createMap();
    map.putString("message", eventName);
    map.putDouble(eventParam, param);
    getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(getId(), ("top" + eventName.substring(2)), map);
  }
  void RNEmit(String eventName, String eventParam, boolean param) {
    WritableMap map = Arguments.createMap();
    map.putString("message", eventName);
    map.putBoolean(eventParam, param);
    getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(getId(), ("top" + eventName.substring(2)), map);
  }

  void RNEmit(String eventName, String eventParam, String param) {
    WritableMap map = Arguments.createMap();
    map.putString("message", eventName);
    map.putString(eventParam, param);
    getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(getId(), ("top" + eventName.substring(2)), map);
  }

  /**
   * Used for progress. For live streams the second value is -1, so JavaScript receives timeTotal
   * -1.0.
   */
  void RNEmit(String eventName, String eventParamOne, long paramOne, String eventParamTwo, long paramTwo) {
    WritableMap map = Arguments.createMap();
    map.putString("message", eventName);
    map.putDouble(eventParamOne, paramOne);
    map.putDouble(eventParamTwo, paramTwo);
    getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(getId(), ("top" + eventName.substring(2)), map);
  }

  void RNEmit(String eventName) {
    WritableMap map = Arguments.createMap();
    map.putString("message", eventName);
    getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(getId(), ("top" + eventName.substring(2)), map);
  }

  // IAdsComponentListener



  @Override
  public void onAdsError(String s) {
    RNEmit("onAdError", "message", s);
    Log.e(TAG, "onAdsError " + s);
    // Dereferenced without a null check, so this relies on the ad manager still existing when the
    // error arrives.
    imaManager.setAdsEnabled(false);
    onAdBreakEnded();

  }

  @Override
  public void onPauseContentRequested() {
    Log.i(TAG, "onPauseContentRequested");
  }

  @Override
  public void onResumeContentRequested() {
    Log.i(TAG, "onResumeContentRequested");
  }

  @Override
  public void onAdsTapped() {
    Log.i(TAG, "onAdsTapped");

  }

  /**
   * Attaches a logging listener to the underlying IMA manager once ads are initialized; it returns
   * quietly if no manager exists yet.
   */
  @Override
  public void onAdsInitialized() {
    Log.i(TAG, "onAdsInitialized");

    BaseManager manager = this.getBaseManager();
    if (manager == null) {
      return;
    }
    manager.addAdEventListener(event -> {
      Log.i("IMA-Events-Test", event.toString());
    });

  }

  @Override
  public void onAdRequest() {
    Log.i(TAG, "onAdRequest");
  }


  /**
   * Prefers the client-side IMA manager and falls back to the DAI manager; returns null when
   * neither exists.
   */
  private BaseManager getBaseManager() {
    BaseManager manager = null;
    if (imaManager != null) {
      manager = imaManager.getManager();
    }
    else if (daiManager != null) {
      manager = daiManager.getManager();
    }

    return manager;
  }

  @Override
  public void onAdsLoaded(AdsCount adsCount) {
    Log.i(TAG, "onAdsLoaded1 " + adsCount.getPrerollCount());
  }

  /**
   * Fetches the click-through URL for Learn More from the same ad tag URL that IMA was given.
   */
  @Override
  public void onAdsStarted(GoogleAdsInfo adsInfo) {
    Log.i(TAG, "onAdsStarted " + adsInfo);
    adsStarted = true;
    initLearnMoreCountdown(prerollAdUrl);
  }

  @Override
  public void onAdsPlayheadUpdate(int i) {
  }

  @Override
  public void onAdsTrackProgress(int i) {

  }

  @Override
  public void onAdsPaused() {
    Log.i(TAG, "onAdsPaused");
  }

  @Override
  public void onAdsResumed() {
    Log.i(TAG, "onAdsResumed");
  }

  /**
   * Hides the content controls, marks content as not playing and records that ads started. Because
   * isPlaying has just been cleared, the branch below always runs, showing Learn More and the
   * timer and starting a fresh countdown.
   */
  @Override
  public void onAdBreakStarted() {
    RNEmit("onAdStarted");
    Log.i("Learn_More", "onAdBreakStarted");
    isPlaying = false;
    adsStarted = true;
    mPlayerControlsOverlay.getView().setAlpha(0);
    if(!isPlaying)
    {
      Log.i("Learn_More", "ad break started. set learn more button visible");

      if (learnMoreButton != null) {
        learnMoreButton.setVisibility(View.VISIBLE);
      }
      if (timerTextView != null) {
        timerTextView.setVisibility(View.VISIBLE);
      }
      initAdCountdownTimer();
    }

  }

  /**
   * Restores content UI after an ad break, or after an ad error via onAdsError. It resumes IMA,
   * marks content as playing, reveals the controls, hides Learn More and the timer, and reapplies
   * captions if they are on. Because isPlaying is now true, the closing configLayout leaves Learn
   * More hidden.
   */
  @Override
  public void onAdBreakEnded() {
    RNEmit("onAdComplete");
    RNEmit("onPlay");
    Log.i("Learn_More", "onAdBreakEnded");
    if (imaManager != null) {
      imaManager.onResume(true);
    }
    isPlaying = true;
    mPlayerControlsOverlay.getView().setAlpha(1);

    if (learnMoreButton != null)
    {
      Log.i("Learn_More", "on ad break ended. hide learn more button");
      learnMoreButton.setVisibility(View.GONE);

    }
    if (timerTextView != null)
    {
      timerTextView.setVisibility(View.GONE);
    }



    // Unboxes isCaptionOn; captionComponent must already be bound, which onResourceReady does
    // before content or ads play.
    if (isCaptionOn == true) {
      selectLastCaptionTrack(captionComponent.getDataTracks());
      captionComponent.show();
    }
    configLayout();

  }

  /**
   * Only hides Learn More and the timer. Content resumption is left to onAdBreakEnded.
   */
  @Override
  public void onAdsEnded() {
    Log.i(TAG, "onAdsEnded");
    if (learnMoreButton != null) {
      Log.i("Learn_More", "on ads ended. hide learn more button");
      learnMoreButton.setVisibility(View.GONE);
    }
    if (timerTextView != null) {
      timerTextView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAdEvent() {
    Log.i(TAG, "onAdsEvent");
  }

  @Override
  public void onAdBufferingStarted() {
    Log.i(TAG, "onAdBufferingStarted");
  }

  @Override
  public void onAdBufferingEnded() {
    Log.i(TAG, "onAdBufferingEnded");
  }

  @Override
  public void log(String msg) {

  }

  @Override
  public void onAllPostrollsEnded() {
    RNEmit("onAdComplete");
    Log.i(TAG, "onAllPostrollsEnded");
  }

  @Override
  public void onAdSkipped() {
    RNEmit("onAdSkipped");

    Log.i(TAG, "onAdSkipped");
  }

  /**
   * The custom control layout must be installed before setupInlinePlayerControls and configLayout
   * look up its button IDs.
   */
  private void setInlineUI() {

    this.mPlayerControlsOverlay.overrideControlsLayout(R.layout.amp_ui_inline);
    setupInlinePlayerControls();
    this.configLayout();
  }

  @Override
  public void onListenerRegistered() {

  }

  /**
   * Shows a countdown from 15 seconds in one-second ticks. The starting text is "00:15", because
   * substring(6, 11) of "Ad : (00:15)" cuts out only the digits. A tick with 14,500 ms left gives
   * 14 seconds and 0 minutes, which shows as "Ad : 00:14". Each call starts a new timer and
   * replaces adTimer.
   */
  private void initAdCountdownTimer() {
    timerTextView = findViewById(R.id.timerTextView);
    String init_timer_text = "Ad : ";
    init_timer_text = init_timer_text + "(00:15)";
    init_timer_text = init_timer_text.substring(6, 11);
    timerTextView.setText(init_timer_text);
    adTimer = new CountDownTimer(15000, 1000) {
      public void onTick(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        String mins = String.format("%02d", minutes);
        String secs = String.format("%02d", seconds);
        Log.i("Learn_More", "mins: " + mins);
        Log.i("Learn_More", "secs: " + secs);


        String adTime = "Ad : ";
        adTime = adTime + "(" + mins + ":" + secs + ")";
        // Keeps only the text between the parentheses, then re-adds the "Ad : " prefix.
        adTime = adTime.substring(adTime.indexOf("(") + 1, adTime.indexOf(")"));
        adTime = "Ad : " + adTime;
        Log.i("Learn_More", "adTime: " + adTime);
        timerTextView.setText(adTime);
      }

      public void onFinish() {
        String millsToZeroMinsDisplayLabel = "Ad : ";
        millsToZeroMinsDisplayLabel = millsToZeroMinsDisplayLabel + "(00:00)";

        // Same cut as the starting text, so the finish text shows "00:00" without the prefix.
        millsToZeroMinsDisplayLabel = millsToZeroMinsDisplayLabel.substring(6, 11);
        timerTextView.setText(millsToZeroMinsDisplayLabel);
      }
    }.start();

  }

  /**
   * Decides Learn More and timer visibility from layout mode, orientation, ad state and live
   * state. It is called only from setDeviceOrientation after setup, so a rotation re-evaluates it.
   * isLive is unboxed and non-null by then.
   */
  private void configLearnMoreLayout()
  {
    Log.i("ampv6", "configLearnMoreLayout device: " + device + " orientation: " + orientation);
    Log.i("ampv6", "default orientation: " + defaultOrientation);
    Log.i("ampv6", "layout " + layout);

    boolean isStream = this.isLive;


    // A layout string matching none of the cases leaves both views as they are.
    switch (layout) {

      case "fullscreen":
        if (orientation != null && device != null && learnMoreButton != null) {
          Log.i("ampv6", "has learn more button. adsStarted: " + adsStarted);
          // In fullscreen, hides the button once ads have started in landscape, or whenever
          // content is playing or the stream is live.
          if ((orientation.equals("landscape") && adsStarted) || isPlaying || isStream) {
            Log.i("ampv6", "configLearnMoreLayout full screen layout. is tablet and is landscape. hide learn more button");


            if (learnMoreButton != null) {
              learnMoreButton.setVisibility(View.INVISIBLE);
            }
            if (timerTextView != null) {
              timerTextView.setVisibility(View.INVISIBLE);
            }


          }
          else if ((orientation.equals("portrait") && adsStarted) && defaultOrientation.equals("landscape") || isPlaying || isStream) {
            Log.i("ampv6", "configLearnMoreLayout full screen layout. is tablet and is portrait and started in landscape. hide learn more button");


            if (learnMoreButton != null) {
              learnMoreButton.setVisibility(View.INVISIBLE);
            }
            if (timerTextView != null) {
              timerTextView.setVisibility(View.INVISIBLE);
            }

          }
        }
         else if (this.prerollAdUrl.equals(" ") || this.prerollAdUrl.equals("") || this.prerollAdUrl.equals(null) || this.prerollAdUrl == null || isStream) {
          Log.i("AMPV6", "configlearnmore preroll fullscreen is null");

          if (learnMoreButton != null) {
            learnMoreButton.setVisibility(View.INVISIBLE);
          }
          if (timerTextView != null) {
            timerTextView.setVisibility(View.INVISIBLE);
          }
        }
        break;
      case "inline":

        Log.i("AMPV6 inline", isPlaying.toString());

        // Inline mode hides Learn More and the timer when there is no preroll or the stream is
        // live; otherwise it leaves them unchanged.
        if (this.prerollAdUrl.equals(" ") || this.prerollAdUrl.equals("") || this.prerollAdUrl.equals(null) || this.prerollAdUrl == null || isStream)

          {
          Log.i("AMPV6 preroll inline", "is null");
          if (learnMoreButton != null) {
            learnMoreButton.setVisibility(View.INVISIBLE);
          }
          if (timerTextView != null) {
            timerTextView.setVisibility(View.INVISIBLE);
          }
        }

        break;



      // Mini and thumbnail modes always remove Learn More and the timer from the layout.
      case "mini":
        if (learnMoreButton != null)
        {
          Log.i("ampv6", "configLearnMoreLayout mini layout. hide learn more button");

          if (learnMoreButton != null) {
            learnMoreButton.setVisibility(View.GONE);
          }
          if (timerTextView != null) {
            timerTextView.setVisibility(View.GONE);
          }
        }
        break;


      case "thumbnail":
        if (learnMoreButton != null) {
          Log.i("ampv6", "configLearnMoreLayout thumnail layout. hide learn more button");

          if (learnMoreButton != null) {
            learnMoreButton.setVisibility(View.GONE);
          }
          if (timerTextView != null) {
            timerTextView.setVisibility(View.GONE);
          }
        }
        break;

    }
  }
  /**
   * Shows or hides each control according to the layout mode and whether the stream is live. Every
   * looked-up view is dereferenced without a check, so the overlay's control layout must contain
   * all of these IDs. It runs after setup, on play of live content, on ad break end, and from the
   * layout and live setters.
   */
  private void configLayout()
  {
    Boolean isStream = this.isLive;
    // A stream counts as live when either the player reports it or the isLive prop is true.
    if ((mPlayer != null && mPlayer.isLive()) || isLive)
    {
      isStream = true;
    }
    else
    {
      isStream = false;
    }

    Log.i("AMPV6", "congiflayout isLive: " + isLive);
    Log.i("AMPV6", "isStream: " + isStream);




    ImageButton play = findViewById(R.id.androidsdk_playPauseCtrl);
    ImageButton back = findViewById(R.id.rewind);
    ImageButton forward = findViewById(R.id.ffwd);
    TextView seekBarText = findViewById(R.id.androidsdk_seekbarTextCtrl);
    TextView slash = findViewById(R.id.androidsdk_seekToLiveAction);
    TextView total = findViewById(R.id.video_duration);
    SeekBar seekBar = findViewById(R.id.androidsdk_seekbarCtrl);
    ImageButton mute = findViewById(R.id.mute_button);
    ImageButton closedCaption = findViewById(R.id.closed_caption);
    ImageButton full = findViewById(R.id.fullscreen);

    ImageButton share = findViewById(R.id.share);
    ImageButton mini = findViewById(R.id.mini);

    RemoteButton cast = findViewById(R.id.cast);


    switch (layout) {

      case "fullscreen":
        play.setVisibility(View.VISIBLE);
        back.setVisibility(isStream ? View.GONE : View.VISIBLE);
        forward.setVisibility(isStream ? View.GONE : View.VISIBLE);
        seekBar.setVisibility(isStream ? View.GONE : View.VISIBLE);
        seekBarText.setVisibility(isStream ? View.GONE : View.VISIBLE);
        slash.setVisibility(View.VISIBLE);
        // Gives "LIVE" when the isLive prop is true, an empty label when only the player reports
        // live, and "/" between position and duration for on-demand content.
        slash.setText(isStream ? this.isLive ? "LIVE" : "" : "/");
        total.setVisibility(isStream ? View.GONE : View.VISIBLE);
        total.setAlpha(isStream ? 0 : 1);

        mute.setVisibility(View.VISIBLE);
        closedCaption.setVisibility(View.VISIBLE);
        // Fullscreen hides the enter-fullscreen button and keeps share and mini available.
        full.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);
        mini.setVisibility(View.VISIBLE);
        cast.setVisibility(View.VISIBLE);
        mPlayerControlsOverlay.getView().setAlpha(1);

        // With no preroll or a live prop, Learn More is hidden and the method returns early. With
        // a preroll, not live and not playing, it is shown for the coming ad. While content is
        // playing, it is left untouched.
        if (this.prerollAdUrl.equals(" ") || this.prerollAdUrl.equals("") || this.prerollAdUrl.equals(null) || this.prerollAdUrl == null || isLive) {
          Log.i("AMPV6", "congiflayout preroll is null");

          if (learnMoreButton != null) {
            learnMoreButton.setVisibility(View.INVISIBLE);
          }
          if (timerTextView != null) {
            timerTextView.setVisibility(View.INVISIBLE);
          }
          return;
        } else if (!prerollAdUrl.equals("") && !isLive && !isPlaying)
        {
          Log.i("AMPV6", "congiflayout preroll is set");


          if (learnMoreButton != null) {
            learnMoreButton.setVisibility(View.VISIBLE);
          }
          if (timerTextView != null) {
            timerTextView.setVisibility(View.VISIBLE);
          }
        }

        break;

      case "mini":
        play.setVisibility(View.VISIBLE);
        back.setVisibility(isStream ? View.GONE : View.VISIBLE);
        forward.setVisibility(isStream ? View.GONE : View.VISIBLE);
        seekBar.setVisibility(isStream ? View.GONE : View.VISIBLE);
        seekBarText.setVisibility(isStream ? View.GONE : View.VISIBLE);
        slash.setVisibility(View.VISIBLE);
        slash.setText(isStream ? this.isLive ? "LIVE" : "" : "/");
        total.setVisibility(isStream ? View.GONE : View.VISIBLE);
        total.setAlpha(isStream ? 0 : 1);
        mute.setVisibility(View.VISIBLE);
        closedCaption.setVisibility(View.VISIBLE);
        full.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        mini.setVisibility(View.GONE);
        cast.setVisibility(View.VISIBLE);

        // Mini keeps controls visible but makes the whole overlay transparent.
        mPlayerControlsOverlay.getView().setAlpha(0);

        if (learnMoreButton != null)
        {
          learnMoreButton.setVisibility(View.GONE);
          Log.i("Learn_More","mini layout. hide learn more button on init");

        }
        if (timerTextView != null)
        {
          timerTextView.setVisibility(View.GONE);
        }


        break;


      // Thumbnail mode hides every control and makes the overlay transparent.
      case "thumbnail":
        play.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        seekBarText.setVisibility(View.GONE);
        slash.setVisibility(View.GONE);
        total.setVisibility(View.GONE);
        total.setAlpha(0);
        mute.setVisibility(View.GONE);
        closedCaption.setVisibility(View.GONE);
        full.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        mini.setVisibility(View.GONE);
        cast.setVisibility(View.GONE);
        mPlayerControlsOverlay.getView().setAlpha(0);


        if (learnMoreButton != null)
        {
          learnMoreButton.setVisibility(View.GONE);
          Log.i("Learn_More","thumbnail layout. hide learn more button on init");

        }
        if (timerTextView != null)
        {
          timerTextView.setVisibility(View.GONE);
        }
        break;

      case "inline":

        play.setVisibility(View.VISIBLE);
        back.setVisibility(isStream ? View.GONE : View.VISIBLE);
        forward.setVisibility(isStream ? View.GONE : View.VISIBLE);
        seekBar.setVisibility(isStream ? View.GONE : View.VISIBLE);
        seekBarText.setVisibility(isStream ? View.GONE : View.VISIBLE);
        // Unlike fullscreen and mini, inline also hides the separator for streams, so the LIVE
        // label never shows inline.
        slash.setVisibility(isStream ? View.GONE : View.VISIBLE);
        slash.setText(isStream ? this.isLive ? "LIVE" : "" : "/");
        total.setVisibility(isStream ? View.GONE : View.VISIBLE);
        total.setAlpha(isStream ? 0 : 1);
        mute.setVisibility(View.VISIBLE);
        closedCaption.setVisibility(View.VISIBLE);
        full.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        mini.setVisibility(View.VISIBLE);
        cast.setVisibility(View.VISIBLE);

        // Same preroll and live rule as in fullscreen, but without the early return; the method
        // ends at the break either way.
        if (this.prerollAdUrl.equals(" ") || this.prerollAdUrl.equals("") || this.prerollAdUrl.equals(null) || this.prerollAdUrl == null || isLive) {
          Log.i("AMPV6", " config layout preroll inline is null");

          if (learnMoreButton != null)
          {
            learnMoreButton.setVisibility(View.INVISIBLE);
          }
          if (timerTextView != null)
          {
            timerTextView.setVisibility(View.INVISIBLE);
          }

        } else if (!this.prerollAdUrl.equals("") && !isLive && !isPlaying) {
          Log.i("AMPV6", " config layout preroll inline is set");

          if (learnMoreButton != null)
          {
            learnMoreButton.setVisibility(View.VISIBLE);
          }
          if (timerTextView != null)
          {
            timerTextView.setVisibility(View.VISIBLE);
          }

        }
        break;
    }
  }

  /**
   * The overlay takes over play/pause, position, duration, scrubbing, volume and captions by view
   * ID. Fullscreen, share and mini only emit React events, and rewind seeks directly on the
   * player.
   */
  private void setupInlinePlayerControls() {
    mPlayerControlsOverlay.managePlayPause(R.id.androidsdk_playPauseCtrl, R.drawable.ic_play, R.drawable.ic_pause);
    mPlayerControlsOverlay.manageCurrentPosition(R.id.androidsdk_seekbarTextCtrl);
    mPlayerControlsOverlay.manageVideoDuration(R.id.video_duration);
    mPlayerControlsOverlay.manageScrubbing(R.id.androidsdk_seekbarCtrl, R.id.androidsdk_seekToLiveActionNULL);
    mPlayerControlsOverlay.manageVolume(R.id.mute_button, R.drawable.ic_vol_on, R.drawable.ic_vol_off);
    mPlayerControlsOverlay.manageClosedCaptions(R.id.closed_caption, R.drawable.ic_closed_caption_filled, R.drawable.ic_closed_caption);

    ImageButton full = findViewById(R.id.fullscreen);

    full.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        RNEmit("onFullscreenPress");
      }
    });

    ImageButton share = findViewById(R.id.share);

    share.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        RNEmit("onSharePress");
      }
    });

    ImageButton mini = findViewById(R.id.mini);

    mini.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        RNEmit("onMiniPress");
      }
    });



    ImageButton back = findViewById(R.id.rewind);

    back.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Seeks back ten seconds, clamped at zero. From 25,000 ms it goes to 15,000 ms; from 6,000
        // ms it goes to 0.
        long TEN_SECONDS = 10000;
        long newPosition = mPlayer.getCurrentPositionPeriodInMillis() - TEN_SECONDS;
        if (newPosition < 0) {
          newPosition = 0;
        }
        mPlayer.seek(newPosition);
      }
    });

  }

  /**
   * Maps overlay button codes, named by their log labels, to React events. Play, pause, seek and
   * share always emit. CC and mute events are emitted only while content plays, but turning
   * captions off always hides them. Fullscreen only logs here because its button emits through its
   * own listener.
   */
  private IMediaPlayerControllerListener getMediaPlayerControllerListener() {
    LogManager.log(LOG_TAG, "getMediaPlayerControllerListener");
    return buttonType -> {
      LogManager.log(LOG_TAG, "onButtonClicked");
      switch (buttonType) {

        case 0:
          LogManager.log(LOG_TAG, "BUTTON_PLAY");
          RNEmit("onPlay");
          break;
        case 1:
          LogManager.log(LOG_TAG, "BUTTON_PAUSE");
          RNEmit("onPause");

          break;
        case 2:
          LogManager.log(LOG_TAG, "BUTTON_SEEK");
          RNEmit("onSeeked");

          break;
        case 3:
          LogManager.log(LOG_TAG, "BUTTON_FULLSCREEN");
          break;
        case 4:
          LogManager.log(LOG_TAG, "CAPTIONS_ON");
          if (isPlaying)
          {
            RNEmit("onCCPress",  "enabled", true);


            // Turning captions on picks the last available track before showing it; the track map
            // and the chosen indexes are logged.
            Map<Pair<Integer, Integer>, String> tracks = captionComponent.getDataTracks();
            Pair<Integer, Integer> indexes = selectLastCaptionTrack(tracks);



            captionComponent.show();
            Log.i("PlayerCC", tracks.toString() + indexes);
          }
          break;
        case 5:
          LogManager.log(LOG_TAG, "CAPTIONS_OFF");
          if (isPlaying) {
            RNEmit("onCCPress",  "enabled", false);

          }

          captionComponent.hide();
          break;
        case 6:
          LogManager.log(LOG_TAG, "voluem on");
          if (isPlaying) {
            RNEmit("onMutePress",  "enabled", false);

          }
          break;

        case 7:
          LogManager.log(LOG_TAG, "volume off");

          if (isPlaying)
          {
            RNEmit("onMutePress",  "enabled", true);
          }
          break;



        case 10:
          LogManager.log(TAG, "share");
          RNEmit("onSharePress");
          break;
      }
    };
  }

  /** Selects the last of the given caption tracks and returns its indexes; null when there are none. */
  private Pair<Integer, Integer> selectLastCaptionTrack(Map<Pair<Integer, Integer>, String> tracks) {
    if (tracks.isEmpty()) {
      return null;
    }
    // "Last" means last in the map's key iteration order. The key is cast to a pair of integers,
    // which are the two indexes passed to the caption component.
    Pair<Integer, Integer> indexes = (Pair<Integer, Integer>) tracks.keySet().toArray()[tracks.size() - 1];
    captionComponent.setIndexes(indexes.first, indexes.second);
    return indexes;
  }

  /**
   * Returns a new map with one fixed label; configComscore attaches it as persistent labels on
   * every call.
   */
  private static Map<String, String> buildPersistentLabels() {
    Map<String, String> persistentLabels = new HashMap<>();
    // Add Custom Persistent Label here
    persistentLabels.put("sample", "persistentLabel");
    return persistentLabels;
  }



  /**
   * Returns a new map with one fixed transient label.
   */
  private static Map<String, String> buildCustomLabels() {
    Map<String, String> customLabels = new HashMap<>();
    // Add Custom Transient Metadata Here
    customLabels.put("customLabel", "customValue");

    return customLabels;
  }

  /**
   * Rebuilds the Streamsense app data and labels on every call, but the tracker is created from
   * them only on the first call; later calls reuse that tracker. Consent and content metadata are
   * applied every time. The application context must be MainApplication for the cast to work.
   */
  private void configComscore()
  {
    MainApplication mainApplication = (MainApplication) getNonBuggyContext(getReactContext(), getAppContext()).getApplicationContext();
    StreamsenseData streamsenseData = new StreamsenseData(mPlayer);

    StreamsenseAppData appData = new StreamsenseAppData();

    appData.setAppName(this.comscoreAppName);
    appData.setAppVersion("46.5.2");
    appData.setPublisherId(this.comscorePublisherId);
    appData.setPublisherSecret(this.comscorePublisherSecret);
    streamsenseData.setAppData(appData);

    Map<String, String> persistentLabels = buildPersistentLabels();

    streamsenseData.setPersistentLabels(persistentLabels);
    if (streamsenseAnalytics == null ){


      streamsenseAnalytics = ComscoreStreamsense.create(mPlayer, streamsenseData);
    }

    if (streamsenseAnalytics != null)

    {


      // When getIsLAT returns true, the tracker gets NO_CONSENT; otherwise it gets CONSENT.
      streamsenseAnalytics.setUserConsent(mainApplication.getIsLAT() ? UserConsent.NO_CONSENT : UserConsent.CONSENT);

    }

    // Durations above 600000 are classified as long-form on-demand. Example: 900000 gives long
    // form, while exactly 600000 stays short form because the comparison is strict.
    ContentMetadata.Builder builder = new ContentMetadata.Builder()
        .mediaType(this.duration > 600000 ? ContentType.LONG_FORM_ON_DEMAND : ContentType.SHORT_FORM_ON_DEMAND)
        .uniqueId( this.videoId)
        .length(this.duration)
        .dictionaryClassificationC3(this.comscoreDomain)
        .stationTitle(this.comscoreStationTitle)
        .publisherName("Example Media")
        .programTitle(this.title)
        .genreName(this.genre)
        .classifyAsCompleteEpisode(true);

    ContentMetadata contentMetadata = builder.build();
    streamsenseAnalytics.setContentMetadata(contentMetadata);

  }
}
