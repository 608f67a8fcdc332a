package com.valdador.plugin.pluscourtsconnector.api.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The body of the portal's authenticate request. */
@Getter
@AllArgsConstructor
public class LoginVM {

    private String username;

    private String password;

}
