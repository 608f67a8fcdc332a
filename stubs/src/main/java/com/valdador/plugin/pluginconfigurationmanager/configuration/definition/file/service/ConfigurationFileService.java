/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.service;

import java.io.IOException;
import java.io.InputStream;

/** The Plugin Configuration Manager's saved configuration files. */
public interface ConfigurationFileService {

    InputStream readFile(String pluginKey, String configId) throws IOException;

    boolean doesFileExist(String pluginKey, String configId);
}
