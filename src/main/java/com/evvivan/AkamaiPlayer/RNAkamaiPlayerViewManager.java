/*
 * Exposes a native player view to React Native under one component name: createViewInstance builds
 * a view per JS element, each @ReactProp setter forwards one JS prop to that view, and
 * onDropViewInstance tears the player down when the element is removed. Events flow the other way
 * through the bubbling-event table, which pairs each native event name with the JS handler prop
 * that receives it. The manager keeps no per-view state; the only value it shares is the
 * application context handed to every view it creates.
 */
package com.evvivan.AkamaiPlayer;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class RNAkamaiPlayerViewManager extends SimpleViewManager<RNAkamaiPlayerView> {

    /**
     * React Native registers the component under this return value, so JS must request the same
     * string; changing REACT_CLASS renames the component on the JS side too.
     */
    @Override
    public String getName() {
        Log.i(LOG_TAG, "REACT_CLASS()");
        return REACT_CLASS;
    }

    /**
     * Tag for this class's lifecycle logs; setSrc and onDropViewInstance log under their own tags
     * instead.
     */
    private static final String LOG_TAG = "AMPv6";
    public static final String REACT_CLASS = "AkamaiPlayerView";
    /**
     * Application-wide context given to every view alongside that view's own themed context; one
     * instance is shared by all views from this manager.
     */
    private final ReactApplicationContext mAppContext;

    public RNAkamaiPlayerViewManager(ReactApplicationContext appContext) {
        mAppContext = appContext;
    }

    /**
     * Called once per JS element; the new view receives both the themed context it is drawn in and
     * the shared application context.
     */
    @Override
    public RNAkamaiPlayerView createViewInstance(ThemedReactContext context) {
        Log.i(LOG_TAG, "createViewInstance()");
        return new RNAkamaiPlayerView(context, mAppContext);
    }

    /**
     * Each setter runs when JS sets or changes its prop; a String prop arrives as null when JS
     * removes it, and these setters forward that null unchanged to the view.
     */
    @ReactProp(name = "license")
    public void setLicense(RNAkamaiPlayerView view, String license) {
        view.setLicense(license);
    }

    @ReactProp(name = "src")
    public void setSrc(RNAkamaiPlayerView view, String mediaUrl) {
        // String.valueOf turns a null url into the text "null", so the log line still prints.
        Log.i("AmpV6 src", String.valueOf(mediaUrl));
        view.setSrc(mediaUrl);
    }

    @ReactProp(name = "thumbnail")
    public void setThumbnail(RNAkamaiPlayerView view, String thumbnail) {
        view.setThumbnail(thumbnail);
    }

    @ReactProp(name = "captionUrl")
    public void setCaptionUrl(RNAkamaiPlayerView view, String captionUrl) { view.setCaptionUrl(captionUrl); }

    @ReactProp(name = "prerollAdUrl")
    public void setPrerollAdUrl(RNAkamaiPlayerView view, String prerollAdUrl) {
        view.setPrerollAdUrl(prerollAdUrl);
    }

    /**
     * No default is declared on the annotation, so removing a boolean prop in JS calls its setter
     * with false; the same holds for the other boolean props below.
     */
    @ReactProp(name = "dangerouslySetPlay")
    public void setDangerouslySetPlay(RNAkamaiPlayerView view, boolean danger) {
        view.setDangerouslySetPlay(danger);
    }

    /**
     * No default is declared here either, so removing startTime in JS calls this with 0.
     */
    @ReactProp(name = "startTime")
    public void setstartTime(RNAkamaiPlayerView view, int startTime) {
        view.setstartTime(startTime);
    }

    @ReactProp(name = "isMutedInitial")
    public void setIsMutedInitial(RNAkamaiPlayerView view, boolean isMuted) {
        view.setIsMutedInitial(isMuted);
    }

    @ReactProp(name = "isCaptionOnInitial")
    public void setIsCaptionOnInitial(RNAkamaiPlayerView view, boolean isCaptionOn) {
        view.setIsCaptionOnInitial(isCaptionOn);
    }

    @ReactProp(name = "isLive")
    public void setIsLive(RNAkamaiPlayerView view, boolean isLive) {
        view.setIsLive(isLive);
    }

    @ReactProp(name = "layout")
    public void setLayout(RNAkamaiPlayerView view, String layout) {
        view.setLayout(layout);
    }

    @ReactProp(name = "videoId")
    public void setVideoId(RNAkamaiPlayerView view, String videoId) {
        view.setVideoId(videoId);
    }

    @ReactProp(name = "title")
    public void setTitle(RNAkamaiPlayerView view, String title) {
        view.setTitle(title);
    }

    @ReactProp(name = "genre")
    public void setGenre(RNAkamaiPlayerView view, String genre) {
        view.setGenre(genre);
    }

    @ReactProp(name = "comscoreAppName")
    public void setComscoreAppName(RNAkamaiPlayerView view, String comscoreAppName) {
        view.setComscoreAppName(comscoreAppName);
    }

    @ReactProp(name = "comscorePublisherId")
    public void setComscorePublisherId(RNAkamaiPlayerView view, String comscorePublisherId) {
        view.setComscorePublisherId(comscorePublisherId);
    }

    @ReactProp(name = "comscorePublisherSecret")
    public void setComscorePublisherSecret(RNAkamaiPlayerView view, String comscorePublisherSecret) {
        view.setComscorePublisherSecret(comscorePublisherSecret);
    }

    @ReactProp(name = "comscoreDomain")
    public void setComscoreDomain(RNAkamaiPlayerView view, String comscoreDomain) {
        view.setComscoreDomain(comscoreDomain);
    }

    @ReactProp(name = "comscoreStationTitle")
    public void setComscoreStationTitle(RNAkamaiPlayerView view, String comscoreStationTitle) {
        view.setComscoreStationTitle(comscoreStationTitle);
    }

    @ReactProp(name = "device")
    public void setDevice(RNAkamaiPlayerView view, String device) {
        view.setDevice(device);
    }

    @ReactProp(name = "deviceOrientation")
    public void setDeviceOrientation(RNAkamaiPlayerView view, String deviceOrientation) {
        view.setDeviceOrientation(deviceOrientation);
    }

    /**
     * Builds a HashMap from four key/value pairs in argument order; a repeated key keeps only its
     * last value, so the result can hold fewer than four entries, and null keys or values are
     * accepted as HashMap allows.
     */
    public static <K, V> Map<K, V> CreateMap(
            K key1, V value1, K key2, V value2, K key3, V value3,
            K key4, V value4) {
        Map<K, V> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        return map;
    }


    /**
     * Registers 15 events, each keyed by the name the view must use when dispatching and mapped to
     * the JS prop that receives it in the bubbling phase, e.g. a "topTime" event reaches the
     * element's onTime handler. Renaming a key here needs the same change wherever the view
     * dispatches that event, and renaming a value changes the JS prop name.
     */
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put(
                        "topTime",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onTime")))
                .put(
                        "topPlay",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onPlay")))
                .put(
                        "topPause",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onPause")))
                .put(
                        "topSeeked",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onSeeked")))
                .put(
                        "topAdStarted",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onAdStarted")))
                .put(
                        "topAdSkipped",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onAdSkipped")))
                .put(
                        "topAdComplete",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onAdComplete")))
                .put(
                        "topAdError",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onAdError")))
                .put(
                        "topComplete",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onComplete")))
                .put(
                        "topPlayerError",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onPlayerError")))
                .put(
                        "topFullscreenPress",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onFullscreenPress")))
                .put(
                        "topCCPress",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onCCPress")))
                .put(
                        "topMutePress",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMutePress")))
                .put(
                        "topMiniPress",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMiniPress")))
                .put(
                        "topSharePress",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onSharePress"))
                ).build();
    }

    /**
     * React Native calls this when the element is removed; the view's destroyPlayer runs before
     * the base class's own drop handling, so player teardown happens on a view that has not yet
     * been dropped.
     */
    @Override
    public void onDropViewInstance(@Nonnull RNAkamaiPlayerView view) {
        Log.i("AMP", "destroy drop view instance");
        view.destroyPlayer();
        super.onDropViewInstance(view);
    }

}
