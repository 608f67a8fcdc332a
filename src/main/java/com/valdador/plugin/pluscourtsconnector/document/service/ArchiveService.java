/*
 * Contract for storing a file's bytes in the archive under a document class, with index values
 * keyed by index id.
 */
package com.valdador.plugin.pluscourtsconnector.document.service;

import com.valdador.pwfl.archive.util.AddDocumentResultMeta;

import java.util.Map;

public interface ArchiveService {
    AddDocumentResultMeta addToArchive(byte[] bytes, Map<Long, Object> indices, long docClassId,
                                       String filename, String username, boolean saveAsNewVersion);
}
