package com.valdador.plugin.pluscourtsconnector.api.model;

import com.valdador.plugin.pluscourtsconnector.api.enums.ApiHost;

import lombok.Getter;
import lombok.Setter;

/** The court portal account read from the PCM configuration file, and the portal it logs in to. */
@Getter
@Setter
public class AuthContext {

    private String username;

    private String password;

    private ApiHost host;

}
