/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.graphicschema;

import java.io.InputStream;

/** Hands the Plugin Configuration Manager the schema of its configuration file editor. */
public interface ConfigurationFileGraphicSchemaProvider {

    InputStream readSchema();
}
