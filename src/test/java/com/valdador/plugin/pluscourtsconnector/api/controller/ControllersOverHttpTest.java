/*
 * Starts Host's Jetty server with its home set to a temporary folder, then reads two JSON
 * endpoints under /api over plain HTTP and checks their totals and their contents.
 */
package com.valdador.plugin.pluscourtsconnector.api.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** The task form's endpoints, served by the stand-in host. */
class ControllersOverHttpTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Test
    void servesHostsAndDocumentClasses(@TempDir Path home) throws Exception {
        System.setProperty("standin.home", home.toString());
        Server server = Host.serve(0);
        try {
            // Port 0 lets Jetty choose a free port, so the port it actually bound is read back
            // from the first connector to build the base URL.
            String base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/api";
            JsonNode hosts = MAPPER.readTree(new URL(base + "/hosts"));
            assertEquals(12, hosts.get("total").asInt());
            assertEquals(12, hosts.get("data").size());
            // JsonNode equality compares whole trees, so an extra or renamed field in the eleventh
            // entry (index 10) fails the test.
            assertEquals(MAPPER.readTree("{\"name\":\"PORTAL_WROCLAW_SA_GOV_PL\",\"displayName\":\"Wrocław\"}"),
                    hosts.get("data").get(10));
            assertEquals(MAPPER.readTree("{\"total\":2,\"data\":[{\"name\":\"Orzeczenia sądowe\"},{\"name\":\"Korespondencja\"}]}"),
                    MAPPER.readTree(new URL(base + "/documents/classes")));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound for
            // later tests.
            server.stop();
        }
    }
}
