/*
 * Runs ApiServiceImpl against a CourtPortal HTTP server fed from stubs/data/portal.json. The
 * server's address reaches the service only through the pluscourtsconnector.api.url system
 * property. One server is shared by the whole class. Each test first gives the service an account
 * through setConfiguration and then checks one case: a plain first call, a call after the portal
 * restarts, filtering by modification date, or a rejected password.
 */
package com.valdador.plugin.pluscourtsconnector.api.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;
import com.valdador.plugin.pluscourtsconnector.api.enums.ApiHost;
import com.valdador.plugin.pluscourtsconnector.api.exception.ApiResponseFailedException;
import com.valdador.plugin.pluscourtsconnector.api.model.AuthContext;
import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentDto;
import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentInnerViewDto;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.CourtPortal;

class ApiServiceImplTest {

    private static HttpServer portal;

    /**
     * JUnit 5 creates a new test instance for each test method by default, so each test gets its
     * own service object.
     */
    private final ApiServiceImpl service = new ApiServiceImpl();

    @BeforeAll
    static void startPortal() throws IOException {
        // Port 0 makes the server pick a free port. The URL property is built from the port it
        // actually bound and is set here, before any test calls the service.
        portal = CourtPortal.start(0, new File("stubs/data/portal.json"));
        System.setProperty("pluscourtsconnector.api.url", "http://localhost:" + portal.getAddress().getPort() + "/api");
    }

    @AfterAll
    static void stopPortal() {
        portal.stop(0);
    }

    @AfterEach
    void logout() {
        service.logout();
    }

    /**
     * Builds the account the service logs in with. The password is the only part the tests vary,
     * so the wrong-password case reuses the same user and host.
     */
    private void logIn(String password) {
        AuthContext authContext = new AuthContext();
        authContext.setUsername("jan.kowalski");
        authContext.setPassword(password);
        authContext.setHost(ApiHost.PORTAL_WROCLAW_SA_GOV_PL);
        service.setConfiguration(authContext);
    }

    private static List<Long> ids(List<DocumentInnerViewDto> documents) {
        return documents.stream().map(DocumentInnerViewDto::getId).collect(Collectors.toList());
    }

    @Test
    void logsInAfterTheFirst401AndFetchesListInfoAndFile() throws Exception {
        logIn("Apelacja2026");
        List<DocumentInnerViewDto> documents = service.getDocumentList();
        // The ids must come back in the order the portal data lists them.
        assertEquals(Arrays.asList(101L, 102L, 103L), ids(documents));
        assertEquals("uzasadnienie_I_ACa_412_26.txt", documents.get(1).getFileName());
        assertEquals(Instant.parse("2026-10-21T09:00:00Z"), documents.get(1).getModificationDate());

        DocumentDto info = service.getDocumentInfo(102L);
        assertEquals(5001L, info.getLawsuitId());
        assertEquals("I ACa 412/26", info.getSignature());
        assertEquals("Sąd Apelacyjny we Wrocławiu", info.getCourtName());
        assertEquals("Uzasadnienie. Apelacja powoda nie zasługiwała na uwzględnienie.",
                new String(service.downloadDocument(102L, false), StandardCharsets.UTF_8));
    }

    @Test
    void logsInAgainWhenThePortalRejectsTheStoredToken() throws Exception {
        logIn("Apelacja2026");
        service.getDocumentList();
        // Restarting on the same port keeps the URL in the system property valid. The static field
        // is reassigned so that stopPortal stops the new server. The second list is requested with
        // whatever login state the service kept from the first server.
        int port = portal.getAddress().getPort();
        portal.stop(0);
        portal = CourtPortal.start(port, new File("stubs/data/portal.json"));
        assertEquals(Arrays.asList(101L, 102L, 103L), ids(service.getDocumentList()));
    }

    @Test
    void listsOnlyDocumentsModifiedAfterTheDate() throws Exception {
        logIn("Apelacja2026");
        // Document 101 is expected to be dropped and 102 and 103 kept, so the portal data must
        // date 101 no later than this instant and the other two after it.
        assertEquals(Arrays.asList(102L, 103L), ids(service.getDocumentList(Instant.parse("2026-10-15T00:00:00Z"))));
    }

    @Test
    void failsWithAWrongPassword() {
        logIn("wrong");
        // The wrong password surfaces as ApiResponseFailedException from the first data call, not
        // from setting the configuration.
        assertThrows(ApiResponseFailedException.class, service::getDocumentList);
    }
}
