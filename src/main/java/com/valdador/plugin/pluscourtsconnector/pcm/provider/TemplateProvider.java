/*
 * Supplies the configuration template JSON from the classpath. The result is null when the
 * resource is missing, and the caller must close it.
 */
package com.valdador.plugin.pluscourtsconnector.pcm.provider;

import com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.template.ConfigurationFileTemplateProvider;

import java.io.InputStream;

import org.springframework.stereotype.Component;

@Component
public class TemplateProvider implements ConfigurationFileTemplateProvider {
	
	private static final String TEMPLATE_PATH = "/configuration/template.json";
	
	@Override
	public InputStream readTemplate() {
		return this.getClass().getResourceAsStream(TEMPLATE_PATH);
	}
}
