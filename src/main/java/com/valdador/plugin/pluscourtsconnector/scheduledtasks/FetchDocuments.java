/*
 * Scheduled task that pulls documents from a remote API into an archive document class. execute
 * first checks the index parameters against the class, then configures the shared ApiService with
 * stored credentials and the chosen host, and fetches the document list. Documents are then
 * processed in parallel: details are read, ignored lawsuits are skipped, index values are built
 * through DocumentKey, and the file is downloaded and archived, possibly as a new version, before
 * archive actions run. A fully successful run records its start time per user and host for later
 * runs, and the API session is logged out in every case.
 */
package com.valdador.plugin.pluscourtsconnector.scheduledtasks;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.plusmpm.util.documents.DocumentEventTypes;
import com.plusmpm.util.scheduledTasks.AbstractAdvancedTask;
import com.valdador.plugin.Categories;
import com.valdador.plugin.pluscourtsconnector.api.enums.ApiHost;
import com.valdador.plugin.pluscourtsconnector.api.exception.ApiResponseFailedException;
import com.valdador.plugin.pluscourtsconnector.api.model.AuthContext;
import com.valdador.plugin.pluscourtsconnector.api.service.ApiService;
import com.valdador.plugin.pluscourtsconnector.db.entity.IgnoredLawsuitEntity;
import com.valdador.plugin.pluscourtsconnector.db.service.FetchDocumentsLogService;
import com.valdador.plugin.pluscourtsconnector.db.service.IgnoredLawsuitService;
import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentDto;
import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentInnerViewDto;
import com.valdador.plugin.pluscourtsconnector.document.enums.DocumentKey;
import com.valdador.plugin.pluscourtsconnector.document.service.ArchiveService;
import com.valdador.plugin.pluscourtsconnector.pcm.service.ConfigurationService;
import com.valdador.pwfl.administration.scheduledtask.ScheduledTaskDefinitionBuilder;
import com.valdador.pwfl.administration.scheduledtask.annotation.ScheduledTask;
import com.valdador.pwfl.administration.scheduledtask.annotation.ScheduledTaskScript;
import com.valdador.pwfl.archive.DocumentClassActionService;
import com.valdador.pwfl.archive.DocumentClassIndex;
import com.valdador.pwfl.archive.DocumentClassIndexFinder;
import com.valdador.pwfl.archive.DocumentClassService;
import com.valdador.pwfl.archive.DocumentFinder;
import com.valdador.pwfl.archive.util.AddDocumentResultMeta;
import com.valdador.pwfl.component.annotation.Define;
import com.valdador.pwfl.component.annotation.Param;
import com.valdador.pwfl.core.type.Types;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

@ScheduledTask
@Slf4j
@ScheduledTaskScript("dist/scheduledtasks/FetchDocuments/pwe_dynamic_form.js")
public class FetchDocuments extends AbstractAdvancedTask {

    /**
     * Separates names in indicesToCompare. Parts are not trimmed, so "A; B" yields " B", which
     * matches no index name and fails validation.
     */
    private static final String SEMICOLON_SEPARATOR = ";";
    /**
     * This fromDate value means "since this user's last recorded run on this host" instead of a
     * literal date.
     */
    private static final String LAST_CALL_DATE = "LAST_CALL_DATE";
    private static final String ADMINISTRATOR_USERNAME = "admin";
    /**
     * Appended to a yyyy-MM-dd fromDate so that Instant.parse reads it as midnight UTC.
     */
    private static final String INSTANT_TIME_SUFFIX = "T00:00:00.00Z";

    private final ObjectMapper mapper = new ObjectMapper();
    @Autowired
    private ApiService service;
    @Autowired
    private ArchiveService archiveService;
    @Autowired
    private DocumentFinder documentFinder;
    @Autowired
    private DocumentClassService documentClassService;
    @Autowired
    private ConfigurationService configurationService;
    @Autowired
    private IgnoredLawsuitService ignoredLawsuitService;
    @Autowired
    private DocumentClassIndexFinder documentClassIndexFinder;
    @Autowired
    private FetchDocumentsLogService fetchDocumentsLogService;
    @Autowired
    private DocumentClassActionService documentClassActionService;

    /**
     * Declares the task and the seven parameters that execute takes; all are required except
     * indicesToCompare. indexMappings is a JSON object from archive index name to DocumentKey
     * constant name.
     */
    @Define
    public void definition(ScheduledTaskDefinitionBuilder builder) {
        builder.id("pluscourtsconnector.scheduledtasks.FetchDocuments")
               .name("pluscourtsconnector.scheduledtasks.FetchDocuments.name")
               .description("pluscourtsconnector.scheduledtasks.FetchDocuments.desc")
               .category(Categories.PLUS_COURTS_CONNECTOR)
               .parameter()
               .id("host")
               .name("pluscourtsconnector.scheduledtasks.FetchDocuments.param.host.name")
               .description("pluscourtsconnector.scheduledtasks.FetchDocuments.param.host.desc")
               .type(Types.STRING)
               .create()
               .parameter()
               .id("docClassName")
               .name("pluscourtsconnector.scheduledtasks.FetchDocuments.param.docClassName.name")
               .description("pluscourtsconnector.scheduledtasks.FetchDocuments.param.docClassName.desc")
               .type(Types.STRING)
               .create()
               .parameter()
               .id("configId")
               .name("pluscourtsconnector.scheduledtasks.FetchDocuments.param.configId.name")
               .description("pluscourtsconnector.scheduledtasks.FetchDocuments.param.configId.desc")
               .type(Types.STRING)
               .create()
               .parameter()
               .id("newVersion")
               .name("pluscourtsconnector.scheduledtasks.FetchDocuments.param.newVersion.name")
               .description("pluscourtsconnector.scheduledtasks.FetchDocuments.param.newVersion.desc")
               .type(Types.BOOLEAN)
               .create()
               .parameter()
               .id("indexMappings")
               .name("pluscourtsconnector.scheduledtasks.FetchDocuments.param.indexMappings.name")
               .description("pluscourtsconnector.scheduledtasks.FetchDocuments.param.indexMappings.desc")
               .type(Types.STRING)
               .create()
               .parameter()
               .id("indicesToCompare")
               .name("pluscourtsconnector.scheduledtasks.FetchDocuments.param.indicesToCompare.name")
               .description("pluscourtsconnector.scheduledtasks.FetchDocuments.param.indicesToCompare.desc")
               .type(Types.STRING)
               .optional()
               .create()
               .parameter()
               .id("fromDate")
               .name("pluscourtsconnector.scheduledtasks.FetchDocuments.param.fromDate.name")
               .description("pluscourtsconnector.scheduledtasks.FetchDocuments.param.fromDate.desc")
               .type(Types.STRING)
               .create();
    }

    /**
     * All parameter checks run before the API is configured, so bad input fails before anything is
     * fetched. The first count in the summary leaves out skipped documents: 5 listed with 2 in
     * ignored lawsuits gives "Downloaded 3 out of 5 documents."
     */
    public String execute(@Param String host,
                          @Param String docClassName, @Param String configId,
                          @Param boolean newVersion, @Param String indexMappings,
                          @Param String indicesToCompare, @Param String fromDate)
            throws IOException, ApiResponseFailedException {
        try {
            AuthContext authContext = configurationService.readConfigurationFromPcm(configId);

            // A missing file already throws inside readConfigurationFromPcm. This check covers a
            // file whose JSON is the literal null, which Jackson reads as null.
            if (authContext == null) {
                throw new IllegalArgumentException("Failed to load PCM configuration!");
            }

            Long docClassId = documentClassService.getDocumentClass(docClassName).getId();
            List<String> compareIndicesNames = StringUtils.isNotBlank(indicesToCompare) ?
                    Arrays.asList(indicesToCompare.split(SEMICOLON_SEPARATOR)) :
                    Collections.emptyList();

            List<DocumentClassIndex> classIndicesList = documentClassIndexFinder.findByDocumentClass(docClassId);
            List<Long> compareIndicesIds = classIndicesList.stream()
                    .filter(documentClassIndex -> compareIndicesNames.contains(documentClassIndex.getName()))
                    .map(DocumentClassIndex::getId)
                    .collect(Collectors.toList());

            // Comparing sizes catches names that are not in the class and also duplicate names:
            // "A;A" gives two names but one id, so it fails.
            if (compareIndicesIds.size() != compareIndicesNames.size()) {
                throw new IllegalArgumentException("One or more of the specified indices does not belong to provided class name!");
            }

            // Collectors.toMap throws IllegalStateException if the class has two indices with the
            // same name.
            Map<String, Long> classIndicesNamesAndIdsMap = classIndicesList.stream()
                    .collect(Collectors.toMap(DocumentClassIndex::getName, DocumentClassIndex::getId));

            // Jackson throws if the text is not a JSON object of strings. The values are not
            // checked here, so an unknown DocumentKey name fails only later, per document.
            Map<String, String> indexMappingsFromJson = mapper.readValue(indexMappings, new TypeReference<Map<String, String>>() {});

            if (!indexMappingsFromJson.keySet().containsAll(compareIndicesNames)) {
                throw new IllegalArgumentException("All compare indices must be mapped!");
            }

            // Makes sure every mapping key has an id in classIndicesNamesAndIdsMap, so
            // setIndicesValues never puts a null index id.
            boolean allIndicesExists = indexMappingsFromJson.entrySet().stream()
                    .allMatch(indexMapping -> classIndicesList.stream()
                            .anyMatch(documentClassIndex -> documentClassIndex.getName().equals(indexMapping.getKey())));
            if (!allIndicesExists) {
                throw new IllegalArgumentException("All mapped indices must exist in given document class!");
            }

            // ApiHost.valueOf throws IllegalArgumentException for a host that is not an ApiHost
            // constant name. The configuration must be set before any API call, and the finally
            // block logs out even if this line was never reached.
            authContext.setHost(ApiHost.valueOf(host));
            service.setConfiguration(authContext);
            // Loaded once per run; the parallel workers only read this list.
            List<Long> ignoredLawsuits = ignoredLawsuitService.getAll().stream()
                    .mapToLong(IgnoredLawsuitEntity::getLawsuitId).boxed()
                    .collect(Collectors.toList());
            List<DocumentInnerViewDto> documents = new ArrayList<>();

            // Taken before the list is fetched, so a later LAST_CALL_DATE run starts from this
            // run's start. The windows overlap instead of missing documents that appear while this
            // run is working.
            long callTimestamp = getCurrentTimestamp();
            Optional<Instant> fromDateInstant = getFromDate(authContext.getUsername(), host, fromDate);
            if(fromDateInstant.isPresent()) {
                documents.addAll(service.getDocumentList(fromDateInstant.get()));
            } else {
                documents.addAll(service.getDocumentList());
            }

            if(!documents.isEmpty()) {
                logMessage(String.format("Fetched documents: %s", documents.stream()
                        .map(DocumentInnerViewDto::getDocumentName)
                        .collect(Collectors.joining(", "))));
            }

            // Atomic because documents are processed on parallel stream threads.
            AtomicInteger fetchedCounter = new AtomicInteger();

            // If any document throws, the exception leaves forEach and the call log entry below is
            // not written, so the next LAST_CALL_DATE run reuses the older date. Documents already
            // archived by other threads stay archived.
            documents.parallelStream().forEach(document ->
                downloadAndSaveToArchive(document, ignoredLawsuits, classIndicesNamesAndIdsMap, indexMappingsFromJson,
                        compareIndicesIds, docClassId, newVersion, fetchedCounter)
            );
            fetchDocumentsLogService.insert(callTimestamp, authContext.getUsername(), host);
            return String.format("Downloaded %d out of %d documents.", fetchedCounter.get(), documents.size());
        } catch (Exception e) {
            logMessage(e.getMessage());
            throw e;
        } finally {
            service.logout();
        }
    }

    /**
     * Epoch milliseconds, the form passed to the call log.
     */
    private long getCurrentTimestamp() {
        return new Date().getTime();
    }

    @SneakyThrows
    private void downloadAndSaveToArchive(DocumentInnerViewDto document, List<Long> ignoredLawsuits,
                                          Map<String, Long> classIndicesNamesAndIdsMap,
                                          Map<String, String> indexMappingsFromJson,
                                          List<Long> compareIndicesIds, Long docClassId, boolean newVersion, AtomicInteger fetchedCounter) {
        try {
            DocumentDto dto = service.getDocumentInfo(document.getId());

            // A skipped document is neither downloaded nor counted, but it still counts in the
            // total that execute reports.
            if (ignoredLawsuits.contains(dto.getLawsuitId())) {
                logMessage(String.format("Ignored lawsuit (%d) document: %s", dto.getLawsuitId(), dto.getDocumentName()));
                return;
            }
            Map<Long, Object> indices = setIndicesValues(classIndicesNamesAndIdsMap, indexMappingsFromJson, dto);
            // Keeps only the comparison indices. A custom collect is used instead of
            // Collectors.toMap because values can be null, such as a missing date, and
            // Collectors.toMap rejects null values.
            Map<Long, Object> compareIndices = indices.entrySet().stream()
                    .filter(index -> compareIndicesIds.contains(index.getKey()))
                    .collect(HashMap::new, (map, entry) -> map.put(entry.getKey(), entry.getValue()), HashMap::putAll);

            AddDocumentResultMeta addDocumentResult =  archiveService
                    .addToArchive(download(document.getId()), indices,
                            docClassId, document.getFileName(),
                            ADMINISTRATOR_USERNAME, saveAsNewVersion(newVersion, docClassId, compareIndices));
            if(Boolean.TRUE.equals(addDocumentResult.getSavedAsNewVersion())) {
                logMessage(String.format("Document: %s was saved as a new version.", document.getFileName()));
            }
            // Archive actions run for every stored document, including those saved as a new
            // version. The counter advances only after the actions succeed.
            documentClassActionService.executeArchiveActions(addDocumentResult.getDocument(), DocumentEventTypes.NEW_DOCUMENT_IN_ARCHIVE);
            fetchedCounter.getAndIncrement();
        } catch (Exception e) {
            // Logs the failure with the file name, then rethrows so that execute's stream fails.
            logMessage(String.format("Failed to download document: %s (%s)", document.getFileName(), e.getMessage()));
            throw e;
        }
    }

    /**
     * A blank value gives no date, so the list call without a date is used. LAST_CALL_DATE reads
     * the call log for this user and host, which may also be empty. Any other value must be
     * yyyy-MM-dd; other formats throw DateTimeParseException.
     */
    private Optional<Instant> getFromDate(String username, String host, String fromDate) {
        if(StringUtils.isBlank(fromDate)) {
            return Optional.empty();
        }
        return fromDate.equals(LAST_CALL_DATE) ? getLastCallDate(username, host) : Optional.of(Instant.parse(fromDate + INSTANT_TIME_SUFFIX));
    }

    private Optional<Instant> getLastCallDate(String username, String host) {
        return fetchDocumentsLogService.getLastCallDate(username, host);
    }

    /**
     * Returns true only when new versions are enabled and the archive search on the comparison
     * index values finds at least one document of the class.
     */
    private boolean saveAsNewVersion(boolean newVersion, long docClassId, Map<Long, Object> indices) {
        if(!newVersion) {
            return false;
        }
        return documentFinder.findByIndexes(docClassId, indices, Collections.emptyList(), null, null).getTotal() > 0;
    }

    /**
     * valueOf throws IllegalArgumentException when the mapping value is not a DocumentKey constant
     * name.
     */
    private Object getDocumentKeyValue(String keyName, DocumentDto dto) {
        return DocumentKey.valueOf(keyName).getValue(dto);
    }

    /**
     * Builds a map from index id to value for each mapping. For example, an index with id 12
     * mapped to SIGNATURE puts 12 -> dto.getSignature(). The custom collect accepts null values.
     */
    private Map<Long, Object> setIndicesValues(Map<String, Long> indicesMap,
                                               Map<String, String> indexMappingsFromJson, DocumentDto dto){
        return indexMappingsFromJson.entrySet().stream()
                .collect(HashMap::new, (map, entry) -> map.put(indicesMap.get(entry.getKey()), getDocumentKeyValue(entry.getValue(), dto)),
                        HashMap::putAll);
    }

    private byte[] download(Long id) throws IOException, ApiResponseFailedException {
        return service.downloadDocument(id, false);
    }

    /**
     * Writes each message to both the inherited task log and the class logger.
     */
    private void logMessage(String message) {
        taskLog.info(message);
        log.info(message);
    }
}
