/*
 * Whether a new activity opens as a child of the current one or replaces it.
 */
package com.evrivo.publisher;

public enum ActivityLaunchMode {
  AS_CHILD_ACTIVITY,
  REPLACE_CURRENT_ACTIVITY
}
