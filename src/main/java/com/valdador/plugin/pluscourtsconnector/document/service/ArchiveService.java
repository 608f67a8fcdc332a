package com.valdador.plugin.pluscourtsconnector.document.service;

import com.valdador.pwfl.archive.util.AddDocumentResultMeta;

import java.util.Map;

public interface ArchiveService {
    AddDocumentResultMeta addToArchive(byte[] bytes, Map<Long, Object> indicesMap, long documentClassID,
                                       String documentName, String userName, boolean saveAsNewVersion);
}
