/*
 * Reads the configuration file stored under this plugin's key and the given id, and parses its
 * UTF-8 JSON text into an AuthContext.
 */
package com.valdador.plugin.pluscourtsconnector.pcm.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valdador.plugin.framework.Plugin;
import com.valdador.plugin.pluginconfigurationmanager.configuration.definition.file.service.ConfigurationFileService;
import com.valdador.plugin.pluscourtsconnector.api.model.AuthContext;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigurationServiceImpl implements ConfigurationService {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Autowired
	private ConfigurationFileService configurationFileService;
	@Autowired
    private Plugin plugin;

	@Override
	public AuthContext readConfigurationFromPcm(String configId) throws IOException {
		// The existence check runs first, so a wrong id fails with IllegalArgumentException rather
		// than a read error. Read or JSON failures surface as IOException, and try-with-resources
		// closes the stream in both cases.
		if (configExist(configId)) {
			try (InputStream stream = configurationFileService.readFile(plugin.getKey(), configId)) {
				return MAPPER.readValue(IOUtils.toString(stream, StandardCharsets.UTF_8), AuthContext.class);
			}
		}
		throw new IllegalArgumentException("Config does not exist!");
	}

	private boolean configExist(String configId) {
		return configurationFileService.doesFileExist(plugin.getKey(), configId);
	}
}
