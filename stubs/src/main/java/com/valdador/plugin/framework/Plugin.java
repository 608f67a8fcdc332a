/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.plugin.framework;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The plug-in as the host loaded it. */
@Getter
@AllArgsConstructor
public class Plugin {

    private String key;
}
