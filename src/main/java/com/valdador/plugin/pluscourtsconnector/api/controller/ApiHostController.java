/*
 * Serves a GET endpoint at /api/hosts that lists every ApiHost constant as a map holding its enum
 * name and display name. The list is wrapped in a CountedResult whose count is the list size, so
 * callers get the entries and their total. Host URLs are not exposed.
 */
package com.valdador.plugin.pluscourtsconnector.api.controller;

import com.valdador.plugin.pluscourtsconnector.api.enums.ApiHost;
import com.valdador.pwfl.search.CountedResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class ApiHostController {

    @ResponseBody
    @RequestMapping(value = "/hosts", method = RequestMethod.GET)
    public CountedResult<Map<String, String>> getApiHosts() {
        // One fresh map per constant, kept in the enum's declaration order that values() returns.
        List<Map<String, String>> hosts = Arrays.stream(ApiHost.values()).map(apiHost -> {
            Map<String, String> host = new HashMap<>();
            host.put("name", apiHost.name());
            host.put("displayName", apiHost.getDisplayName());
            return host;
        }).collect(Collectors.toList());
        return new CountedResult<>(hosts.size(), hosts);
    }
}
