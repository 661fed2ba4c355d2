/*
 * Maps each tracker kind to the XML resource name looked up at startup.
 */
package com.evrivo.analytics.tracking;

enum TrackerType {
	APP("app_tracker"), 
	PURCHASES("ecommerce_tracker");
	
	String resourceName;
	
	TrackerType(String resourceName) {
		this.resourceName = resourceName;
	}
}
