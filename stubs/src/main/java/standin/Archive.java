/* Stand-in for the workflow platform's document archive (not its code): the document classes of
 * stubs/data/archive.json, and documents (file, index values, version) kept in a folder. */
package standin;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.plusmpm.util.documents.DocumentEventTypes;
import com.valdador.pwfl.archive.Document;
import com.valdador.pwfl.archive.DocumentClass;
import com.valdador.pwfl.archive.DocumentClassActionService;
import com.valdador.pwfl.archive.DocumentClassIndex;
import com.valdador.pwfl.archive.DocumentClassIndexFinder;
import com.valdador.pwfl.archive.DocumentClassService;
import com.valdador.pwfl.archive.DocumentFinder;
import com.valdador.pwfl.archive.DocumentService;
import com.valdador.pwfl.archive.util.AddDocumentResultMeta;
import com.valdador.pwfl.archive.util.DocumentDefinition;
import com.valdador.pwfl.search.CountedResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

/** Thread-safe: documents.json in the folder lists the documents, each version's file lies in id/version/. */
@Slf4j
public class Archive implements DocumentClassService, DocumentClassIndexFinder, DocumentFinder, DocumentService,
        DocumentClassActionService {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final List<StoredClass> classes;
    private final File folder;
    private final File register;

    public Archive(File classesFile, File folder) throws IOException {
        this.classes = MAPPER.readValue(classesFile, new TypeReference<List<StoredClass>>() {});
        this.folder = folder;
        this.register = new File(folder, "documents.json");
    }

    @Override
    public DocumentClass getDocumentClass(String name) {
        return classes.stream().filter(documentClass -> documentClass.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No document class named " + name));
    }

    @Override
    public List<DocumentClass> getAll() {
        return new ArrayList<>(classes);
    }

    @Override
    public List<DocumentClassIndex> findByDocumentClass(Long documentClassId) {
        return classes.stream().filter(documentClass -> documentClass.getId().equals(documentClassId)).findFirst()
                .map(StoredClass::getIndices).orElse(Collections.emptyList());
    }

    @Override
    public synchronized CountedResult<Document> findByIndexes(Long documentClassId, Map<Long, Object> indexes,
                                                              List<String> sorting, Integer start, Integer limit) {
        List<Document> found = documents().stream()
                .filter(document -> document.getDocumentClassId().equals(documentClassId) && indexes.entrySet().stream()
                        .allMatch(index -> String.valueOf(index.getValue())
                                .equals(String.valueOf(document.getIndexes().get(index.getKey())))))
                .collect(Collectors.toList());
        return new CountedResult<>(found.size(), found);
    }

    /** A document saved as a new version becomes the next version of the class's document with the same file name. */
    @Override
    @SneakyThrows
    public synchronized AddDocumentResultMeta addDocumentWithMetaResult(DocumentDefinition definition) {
        List<Document> documents = documents();
        Document document = documents.stream()
                .filter(saved -> definition.isSaveAsNewVersion()
                        && saved.getDocumentClassId().equals(definition.getDocumentClassId())
                        && saved.getFileName().equals(definition.getFileName()))
                .findFirst().orElse(null);
        boolean savedAsNewVersion = document != null;
        if (!savedAsNewVersion) {
            document = new Document();
            document.setId(documents.size() + 1L);
            document.setDocumentClassId(definition.getDocumentClassId());
            document.setFileName(definition.getFileName());
            documents.add(document);
        }
        document.setVersion(document.getVersion() + 1);
        document.setIndexes(definition.getIndexes());
        File file = file(document);
        file.getParentFile().mkdirs();
        Files.copy(definition.getInputStream(), file.toPath());
        MAPPER.writeValue(register, documents);
        return new AddDocumentResultMeta(savedAsNewVersion, document);
    }

    @Override
    public void executeArchiveActions(Document document, DocumentEventTypes eventType) {
        log.info("Archive actions of {}: document {} ({}, version {})", eventType, document.getId(),
                document.getFileName(), document.getVersion());
    }

    /** The file of the document's current version. */
    public File file(Document document) {
        return new File(folder, document.getId() + "/" + document.getVersion() + "/" + document.getFileName());
    }

    @SneakyThrows
    private List<Document> documents() {
        return register.exists() ? MAPPER.readValue(register, new TypeReference<List<Document>>() {}) : new ArrayList<>();
    }

    @Getter
    @Setter
    public static class StoredClass extends DocumentClass {

        private List<DocumentClassIndex> indices;
    }
}
