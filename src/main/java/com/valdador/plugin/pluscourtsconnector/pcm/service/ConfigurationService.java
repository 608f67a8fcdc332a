/*
 * Loads the API authentication settings stored under a configuration id.
 */
package com.valdador.plugin.pluscourtsconnector.pcm.service;

import com.valdador.plugin.pluscourtsconnector.api.model.AuthContext;

import java.io.IOException;

public interface ConfigurationService {

    AuthContext readConfigurationFromPcm(String configId) throws IOException;
}
