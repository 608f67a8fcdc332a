/*
 * Supplies the configuration form's graphic schema as a stream from an absolute classpath path.
 * getResourceAsStream returns null if the resource is absent, and the caller must close the
 * stream.
 */
package com.valdador.plugin.pluscourtsconnector.pcm.provider;

import com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.graphicschema.ConfigurationFileGraphicSchemaProvider;

import java.io.InputStream;

import org.springframework.stereotype.Component;

@Component
public class SchemaProvider implements ConfigurationFileGraphicSchemaProvider {
    
    private static final String SCHEMA_PATH = "/configuration/schema.js";
    
    @Override
    public InputStream readSchema() {
        return this.getClass().getResourceAsStream(SCHEMA_PATH);
    }
}
