/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.template;

import java.io.InputStream;

/** Hands the Plugin Configuration Manager the template of a new configuration file. */
public interface ConfigurationFileTemplateProvider {

    InputStream readTemplate();
}
