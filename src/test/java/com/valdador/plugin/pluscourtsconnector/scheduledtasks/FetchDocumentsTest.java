/*
 * Runs the fetch task through Host.run inside a Spring context built from HostConfig, against a
 * CourtPortal server that reads a copy of the portal data. The copy lives in a temporary folder,
 * so tests can rewrite it between runs. The context, portal and folder are created once and shared
 * by all tests, so archived documents, the ignore list and log entries persist from one test to
 * the next. Setup also stores the account under configuration id sa through PcmFiles, and the task
 * later reads it by configId.
 */
package com.valdador.plugin.pluscourtsconnector.scheduledtasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;
import com.valdador.plugin.pluscourtsconnector.api.model.AuthContext;
import com.valdador.plugin.pluscourtsconnector.db.service.FetchDocumentsLogService;
import com.valdador.plugin.pluscourtsconnector.pcm.service.ConfigurationService;
import com.valdador.pwfl.archive.Document;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import standin.Archive;
import standin.CourtPortal;
import standin.Host;
import standin.HostConfig;
import standin.PcmFiles;

/** The task run as the stand-in host runs it, against the stand-in portal. */
class FetchDocumentsTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Maps archive index names to the fields the task fills. Both names must be indices of the
     * document class, otherwise the task refuses to run, as the refusal test shows.
     */
    private static final String MAPPINGS = "{\"Sygnatura\":\"SIGNATURE\",\"ID sprawy\":\"LAWSUIT_ID\"}";
    /**
     * Index id under which the archived document holds the signature. Id 3 holds the lawsuit id,
     * as the first test reads them.
     */
    private static final Long SIGNATURE_INDEX = 1L;

    @TempDir
    static Path home;
    private static File portalData;
    private static HttpServer portal;
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void startHostAndPortal() throws IOException {
        portalData = home.resolve("portal.json").toFile();
        // The portal reads a copy, so the tests can rewrite documents without touching the
        // checked-in data file.
        Files.copy(Paths.get("stubs/data/portal.json"), portalData.toPath());
        portal = CourtPortal.start(0, portalData);
        // Both properties are set before the context is created, so the portal URL and the home
        // folder are in place for any bean that reads them when it is built.
        System.setProperty("pluscourtsconnector.api.url", "http://localhost:" + portal.getAddress().getPort() + "/api");
        System.setProperty("standin.home", home.toString());
        context = new AnnotationConfigApplicationContext(HostConfig.class);
        Map<String, String> account = new HashMap<>();
        account.put("username", "jan.kowalski");
        account.put("password", "Apelacja2026");
        context.getBean(PcmFiles.class).create("pluscourtsconnector", "sa", account);
    }

    @AfterAll
    static void stop() {
        context.close();
        portal.stop(0);
    }

    private static Map<String, String> params(String configId, String newVersion, String indexMappings,
                                              String indicesToCompare, String fromDate) {
        Map<String, String> params = new HashMap<>();
        params.put("host", "PORTAL_WROCLAW_SA_GOV_PL");
        params.put("docClassName", "Orzeczenia sądowe");
        params.put("configId", configId);
        params.put("newVersion", newVersion);
        params.put("indexMappings", indexMappings);
        params.put("indicesToCompare", indicesToCompare);
        params.put("fromDate", fromDate);
        return params;
    }

    private static Optional<Document> archived(String fileName) {
        // An empty index map matches every document of class 1, because allMatch over no entries
        // is true. The filter then keeps the first document with this file name.
        return context.getBean(Archive.class).findByIndexes(1L, Collections.emptyMap(), null, null, null).getData()
                .stream().filter(document -> document.getFileName().equals(fileName)).findFirst();
    }

    private static String content(Document document) throws IOException {
        // Archive.file points at the file of the document's current version, so after a new
        // version this reads the newer content.
        return new String(Files.readAllBytes(context.getBean(Archive.class).file(document).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void fetchesAllButIgnoredLawsuitThenWhatChangedSinceAsNewVersion() throws Exception {
        // Lawsuit 5002 goes on the ignore list first, so one of the three portal documents is
        // skipped and the run reports 2 out of 3.
        new JdbcTemplate(context.getBean(DataSource.class)).update("insert into pcc_ignored_lawsuit(lawsuit_id) values (5002)");
        assertEquals(Collections.singletonList("Downloaded 2 out of 3 documents."), Host.run(context, params("sa", "false", MAPPINGS, "", "")));
        Document judgment = archived("wyrok_I_ACa_412_26.txt").get();
        assertEquals("I ACa 412/26", judgment.getIndexes().get(SIGNATURE_INDEX));
        // The stored lawsuit id is compared as an Integer here, so it must be kept as a number,
        // not as text.
        assertEquals(5001, judgment.getIndexes().get(3L));
        assertEquals("Wyrok w imieniu Rzeczypospolitej Polskiej. Sąd Apelacyjny we Wrocławiu oddala apelację.", content(judgment));
        assertFalse(archived("postanowienie_III_AUa_77_26.txt").isPresent());

        // Dating the first portal document now and changing its content makes it the only document
        // newer than the last call. The LAST_CALL_DATE run therefore fetches 1 of 1 and, with
        // newVersion true, stores it as version 2.
        ObjectNode data = (ObjectNode) MAPPER.readTree(portalData);
        ((ObjectNode) data.get("documents").get(0)).put("modificationDate", Instant.now().toString()).put("content", "Wyrok sprostowany.");
        MAPPER.writeValue(portalData, data);
        assertEquals(Collections.singletonList("Downloaded 1 out of 1 documents."),
                Host.run(context, params("sa", "true", MAPPINGS, "Sygnatura", "LAST_CALL_DATE")));
        judgment = archived("wyrok_I_ACa_412_26.txt").get();
        assertEquals(2, judgment.getVersion());
        assertEquals("Wyrok sprostowany.", content(judgment));

        // The reasons document becomes newer but loses its signature, so Sygnatura, the compare
        // index, has no value. The run is still expected to download it.
        ObjectNode reasons = (ObjectNode) data.get("documents").get(1);
        reasons.put("modificationDate", Instant.now().toString()).remove("signature");
        MAPPER.writeValue(portalData, data);
        assertEquals(Collections.singletonList("Downloaded 1 out of 1 documents."),
                Host.run(context, params("sa", "true", MAPPINGS, "Sygnatura", "LAST_CALL_DATE")));

        // Without content the download fails and the whole run throws IOException. After the
        // content is restored, the next LAST_CALL_DATE run must still find the document, so the
        // failed run must not hide it from that later run.
        reasons.put("modificationDate", Instant.now().toString()).remove("content");
        MAPPER.writeValue(portalData, data);
        assertThrows(IOException.class, () -> Host.run(context, params("sa", "false", MAPPINGS, "", "LAST_CALL_DATE")));
        reasons.put("content", "Uzasadnienie.");
        MAPPER.writeValue(portalData, data);
        assertEquals(Collections.singletonList("Downloaded 1 out of 1 documents."),
                Host.run(context, params("sa", "false", MAPPINGS, "", "LAST_CALL_DATE")));
    }

    @Test
    void refusesIndicesThatDoNotFitAndAnUnknownConfiguration() {
        // Each case breaks one rule: a compare index not in the class, a compare index with no
        // mapping, a mapped index not in the class, and a configuration id with no saved file.
        assertRefused("One or more of the specified indices does not belong to provided class name!",
                params("sa", "true", MAPPINGS, "Sygnatura;Pobrany", ""));
        assertRefused("All compare indices must be mapped!", params("sa", "true", MAPPINGS, "Nazwa sądu", ""));
        assertRefused("All mapped indices must exist in given document class!",
                params("sa", "false", "{\"Pobrany\":\"DOWNLOADED\"}", "", ""));
        assertRefused("Config does not exist!", params("missing", "false", MAPPINGS, "", ""));
    }

    private static void assertRefused(String message, Map<String, String> params) {
        // The exception type and its exact message are both checked, so rewording a message in the
        // task breaks this test.
        assertEquals(message, assertThrows(IllegalArgumentException.class, () -> Host.run(context, params)).getMessage());
    }

    @Test
    void lastCallDateIsTheLatestCallOfThatUserAndHost() {
        FetchDocumentsLogService logService = context.getBean(FetchDocumentsLogService.class);
        // The user and host here appear in no other test, so these rows in the shared log cannot
        // change the fetch test's last call date.
        logService.insert(1000L, "anna.nowak", "PORTAL_GDANSK_SA_GOV_PL");
        // Entries are inserted out of order (1000, 3000, 2000), so the result must come from the
        // largest timestamp, not the last insert. A host with no entries gives an empty Optional.
        logService.insert(3000L, "anna.nowak", "PORTAL_GDANSK_SA_GOV_PL");
        logService.insert(2000L, "anna.nowak", "PORTAL_GDANSK_SA_GOV_PL");
        assertEquals(Optional.of(Instant.ofEpochMilli(3000L)), logService.getLastCallDate("anna.nowak", "PORTAL_GDANSK_SA_GOV_PL"));
        assertEquals(Optional.empty(), logService.getLastCallDate("anna.nowak", "PORTAL_LODZ_SA_GOV_PL"));
    }

    @Test
    void readsTheConnectionFileMadeFromTheTemplate() throws IOException {
        // Reads back the account that setup stored under configuration id sa.
        AuthContext authContext = context.getBean(ConfigurationService.class).readConfigurationFromPcm("sa");
        assertEquals("jan.kowalski", authContext.getUsername());
        assertEquals("Apelacja2026", authContext.getPassword());
    }
}
