/*
 * Contract for the remote document API: listing documents, optionally only those modified after an
 * instant, fetching one document's details, and downloading its content. setConfiguration must be
 * called before any request so host and credentials are known; logout drops the session.
 */
package com.valdador.plugin.pluscourtsconnector.api.service;

import com.valdador.plugin.pluscourtsconnector.api.exception.ApiResponseFailedException;
import com.valdador.plugin.pluscourtsconnector.api.model.AuthContext;
import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentDto;
import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentInnerViewDto;

import java.io.IOException;
import java.time.Instant;
import java.util.List;

public interface ApiService {

    List<DocumentInnerViewDto> getDocumentList(Instant fromDate) throws IOException, ApiResponseFailedException;

    List<DocumentInnerViewDto> getDocumentList() throws IOException, ApiResponseFailedException;

    DocumentDto getDocumentInfo(Long id) throws IOException, ApiResponseFailedException;

    /**
     * Returns the raw body bytes; downloadAsPdf selects the PDF variant of the download.
     */
    byte[] downloadDocument(Long id, boolean downloadAsPdf) throws IOException, ApiResponseFailedException;

    void setConfiguration(AuthContext authContext);

    void logout();

}
