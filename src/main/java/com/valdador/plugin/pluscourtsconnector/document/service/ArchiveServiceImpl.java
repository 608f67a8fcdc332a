/*
 * Stores a file in the archive. It packs the bytes, index values, class id, file name, user and
 * new-version flag into a DocumentDefinition, passes it to the platform DocumentService, and
 * returns that service's result unchanged.
 */
package com.valdador.plugin.pluscourtsconnector.document.service;

import com.valdador.pwfl.archive.DocumentService;
import com.valdador.pwfl.archive.util.AddDocumentResultMeta;
import com.valdador.pwfl.archive.util.DocumentDefinition;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ArchiveServiceImpl implements ArchiveService {

    @Autowired
    private DocumentService documentService;

    @Override
    public AddDocumentResultMeta addToArchive(byte[] bytes, Map<Long, Object> indices, long docClassId, String filename, String username, boolean saveAsNewVersion) {
        DocumentDefinition documentDefinition = new DocumentDefinition();
        documentDefinition.setDocumentClassId(docClassId);
        documentDefinition.setFileName(filename);
        documentDefinition.setUserName(username);
        documentDefinition.setIndexes(indices);
        // The whole file is held in memory. The stream wraps the caller's array, so closing it has
        // no effect.
        documentDefinition.setInputStream(new ByteArrayInputStream(bytes));
        documentDefinition.setSaveAsNewVersion(saveAsNewVersion);
        return documentService.addDocumentWithMetaResult(documentDefinition);
    }
}
