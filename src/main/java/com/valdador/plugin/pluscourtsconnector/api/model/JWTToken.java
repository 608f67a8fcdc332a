package com.valdador.plugin.pluscourtsconnector.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/** The portal's answer to the authenticate request. */
@Getter
@Setter
public class JWTToken {

    @JsonProperty("id_token")
    private String token;

}
