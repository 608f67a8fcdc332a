/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.plugin;

/** The categories of scheduled tasks. */
public enum Categories {
    PLUS_COURTS_CONNECTOR
}
