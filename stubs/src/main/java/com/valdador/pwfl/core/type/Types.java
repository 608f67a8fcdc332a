/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.core.type;

public enum Types {
    STRING, BOOLEAN
}
