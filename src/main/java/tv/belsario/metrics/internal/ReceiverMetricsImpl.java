/*
 * Adds device details to the shared baseProperties map on top of what BaseMetricsImpl puts there,
 * calling the superclass method first in each override. populateDefaultProperties adds device type
 * and ID from ConfigManager, manufacturer, model and OS release from Build, plus a fixed SDK
 * string. populateDynamicProperties adds the limit-ad-tracking flag and the upper-case IDFA, read
 * from AppSessionModel using the type returned by getDeviceType.
 */
package tv.belsario.metrics.internal;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.MetricsProperties;
import tv.belsario.utils.Logger;
import tv.belsario.utils.model.session.app.AppSessionModel;

public class ReceiverMetricsImpl extends BaseMetricsImpl {

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public ReceiverMetricsImpl(Context context, ConfigManager configManager) {
		super(context, configManager);
	}
	
	/**
	 * Package-private overload that hands the given MetricsRouter to the matching base
	 * constructor.
	 */
	ReceiverMetricsImpl(Context context, ConfigManager configManager, MetricsRouter belsarioMetricsRouter) {
		super(context, configManager, belsarioMetricsRouter);
    }

	@Override
	protected void populateDefaultProperties() {
		super.populateDefaultProperties();
        
        // A JSONException from any put skips the puts after it in this block; entries already
        // added stay, and the error is only logged.
        try {
        	// Screen properties
            baseProperties.put(MetricsProperties.Key.SCREEN_DEVICE_TYPE.toString(), configManager.getDeviceType());
            baseProperties.put(MetricsProperties.Key.SCREEN_DEVICE_ID.toString(), configManager.getDeviceID());
            baseProperties.put(MetricsProperties.Key.SCREEN_DEVICE_MAKE.toString(), Build.MANUFACTURER);
            baseProperties.put(MetricsProperties.Key.SCREEN_DEVICE_MODEL.toString(), Build.MODEL);
            baseProperties.put(MetricsProperties.Key.SCREEN_SDK_VERSION.toString(), "6.7.1");
            baseProperties.put(MetricsProperties.Key.SCREEN_OS_VERSION.toString(), Build.VERSION.RELEASE);
		} catch (JSONException e) {
			Logger.e("BaseMetricsImpl", "Error populating default metrics properties", e);
		}
    }

    @Override
    protected void populateDynamicProperties() {
        super.populateDynamicProperties();

        // Device IDFAs
        String trackingEnabled = AppSessionModel.getInstance().getLimitAdTracking(getDeviceType());
        String idfaUpperCase = AppSessionModel.getInstance().getDeviceIDFAWithUpperCase(getDeviceType());
        try {
            baseProperties.put(MetricsProperties.Key.SCREEN_LIMIT_AD_TRACKING.toString(), trackingEnabled);
            baseProperties.put(MetricsProperties.Key.SCREEN_IDFA.toString(), idfaUpperCase);
        } catch (Exception e) {
            Logger.e("BaseMetricsImpl", "Error adding idfa", e);
        }
    }
 
	@Override
	protected String getDeviceType() {
		return "firetv";
	}

}
