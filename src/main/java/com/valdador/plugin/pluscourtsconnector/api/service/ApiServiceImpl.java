/*
 * Calls the remote document API over OkHttp, decoding JSON bodies with Jackson or returning raw
 * bytes for downloads. Each public request builds a GET against baseUrl and passes through send,
 * which executes it and turns any non-2xx status into ApiResponseFailedException. Authentication
 * lives in the shared token field: the interceptor attaches it as a Bearer header and picks up
 * replacements from response headers, while the authenticator logs in again when the server
 * rejects a request as unauthorized. setConfiguration has to run first, since baseUrl and the
 * credentials come from it.
 */
package com.valdador.plugin.pluscourtsconnector.api.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.valdador.plugin.pluscourtsconnector.api.exception.ApiResponseFailedException;
import com.valdador.plugin.pluscourtsconnector.api.model.AuthContext;
import com.valdador.plugin.pluscourtsconnector.api.model.JWTToken;
import com.valdador.plugin.pluscourtsconnector.api.model.LoginVM;
import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentDto;
import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentInnerViewDto;

import java.io.IOException;
import java.time.Instant;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ApiServiceImpl implements ApiService {

    private static final Logger log = LoggerFactory.getLogger(ApiServiceImpl.class);

    /**
     * JavaTimeModule lets Jackson read and write java.time values, which a plain ObjectMapper
     * rejects.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new JavaTimeModule());
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    private static final String AUTH_URL = "/authenticate";
    private static final String AUTH_HEADER_NAME = "Authorization";
    private static final String AUTH_TOKEN_TYPE = "Bearer";

    /**
     * Shared client for document calls; its interceptor and authenticator are inner classes that
     * read and write this object's token, baseUrl and authContext.
     */
    private final OkHttpClient client;

    private AuthContext authContext;
    /**
     * Current bearer token; null before the first login and after logout, in which case requests
     * go out without an Authorization header.
     */
    private String token;
    /**
     * Every request URL is this value followed by a path.
     */
    private String baseUrl;

    public ApiServiceImpl() {
        this.client = new OkHttpClient.Builder()
                .addInterceptor(new ApiAuthInterceptor())
                .authenticator(new ApiAuthenticator())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void setConfiguration(AuthContext authContext) {
        this.authContext = authContext;
        // The system property pluscourtsconnector.api.url, when defined, overrides the chosen
        // host; otherwise getProperty falls back to the host's URL.
        this.baseUrl = System.getProperty("pluscourtsconnector.api.url", authContext.getHost().getUrl());
    }

    @Override
    public void logout() {
        // With the token cleared, the next rejected request makes the authenticator log in again.
        this.token = null;
        // Shutting down the dispatcher executor stops threads used for asynchronous calls, and
        // evictAll closes idle pooled connections.
        this.client.dispatcher().executorService().shutdown();
        this.client.connectionPool().evictAll();
    }

    @Override
    public List<DocumentInnerViewDto> getDocumentList(Instant fromDate) throws IOException, ApiResponseFailedException {
        // The filter value is the Instant's ISO-8601 text from toString, placed directly into the
        // query string.
        String url = baseUrl + "/documents?modificationDate.greaterThan=" + fromDate;
        Request request = new Request.Builder().get().url(url).build();
        return send(request, new TypeReference<List<DocumentInnerViewDto>>(){}, false);
    }

    @Override
    public List<DocumentInnerViewDto> getDocumentList() throws IOException, ApiResponseFailedException {
        String url = baseUrl + "/documents";
        Request request = new Request.Builder().get().url(url).build();
        return send(request, new TypeReference<List<DocumentInnerViewDto>>(){}, false);
    }

    @Override
    public DocumentDto getDocumentInfo(Long id) throws IOException, ApiResponseFailedException {
        String url = baseUrl + "/documents/" + id;
        Request request = new Request.Builder().get().url(url).build();
        return send(request, new TypeReference<DocumentDto>(){}, false);
    }

    @Override
    public byte[] downloadDocument(Long id, boolean downloadAsPdf) throws IOException, ApiResponseFailedException {
        // For id 42 with downloadAsPdf true this gives baseUrl + /documents/download/42/pdf; false
        // drops the /pdf suffix.
        String url = baseUrl + "/documents/download/" + id + (downloadAsPdf ? "/pdf" : "");
        Request request = new Request.Builder().get().url(url).build();
        // The binary flag makes send return the body bytes directly, so the TypeReference only
        // fixes the return type.
        return send(request, new TypeReference<byte[]>(){}, true);
    }

    /**
     * Executes synchronously on the given client; try-with-resources closes the response and frees
     * its connection whether the body is read or an exception is thrown.
     */
    private <T> T send(OkHttpClient client, Request request, TypeReference<T> type, boolean isBinaryFile) throws IOException, ApiResponseFailedException {
        try (Response response = client.newCall(request).execute()) {
            log.info("Request: {}", request);
            log.info("Response: {}", response);
            // isSuccessful means codes 200 to 299; anything else, including a 401 the
            // authenticator could not resolve, ends in ApiResponseFailedException.
            if (response.isSuccessful()) {
                // Binary mode copies the whole stream into memory; JSON mode reads the body as a
                // string and lets Jackson build the requested type.
                return isBinaryFile
                        ? (T) IOUtils.toByteArray(Objects.requireNonNull(response.body()).byteStream())
                        : MAPPER.readValue(Objects.requireNonNull(response.body()).string(), type);
            } else {
                throw new ApiResponseFailedException(String.format("Response failed! Code: %s. Message: %s", response.code(), response.message()));
            }
        }
    }

    /**
     * Overload for the shared authenticated client; the login call uses the other overload with
     * its own client.
     */
    private <T> T send(Request request, TypeReference<T> type, boolean isBinaryFile) throws IOException, ApiResponseFailedException {
        return send(this.client, request, type, isBinaryFile);
    }

    /**
     * Called by OkHttp when a response is an authentication challenge; returns a retry request
     * carrying a token, or null to give up.
     */
    private class ApiAuthenticator implements Authenticator {

        /**
         * Posts the stored username and password as JSON to baseUrl + /authenticate and stores the
         * returned JWT in the shared token field; a non-success status throws.
         */
        private void getAccessToken() throws IOException, ApiResponseFailedException {
            // prepare login vm
            LoginVM loginVM = new LoginVM(authContext.getUsername(), authContext.getPassword());
            Request request = new Request.Builder()
                    .post(RequestBody.create(MAPPER.writeValueAsString(loginVM), JSON_MEDIA_TYPE))
                    .url(baseUrl + AUTH_URL).build();
            // A separate plain client has neither interceptor nor authenticator, so a rejected
            // login cannot re-enter authenticate.
            OkHttpClient authClient = new OkHttpClient.Builder().build();
            token = send(authClient, request, new TypeReference<JWTToken>(){}, false).getToken();
            authClient.dispatcher().executorService().shutdown();
            authClient.connectionPool().evictAll();
        }

        @SneakyThrows
        @Nullable
        @Override
        public Request authenticate(@Nullable Route route, @NotNull Response response) {
            // Read before taking the lock so a refresh made by another thread while this one
            // waited can be detected.
            String currentToken = token;
            // Locks the single authenticator instance, so only one thread at a time logs in for
            // this client.
            synchronized (this) {
                String newToken = token;
                // token can be just changed.. in that case we want to try this token
                if (!Objects.equals(currentToken, newToken)) {
                    // Another thread already refreshed the token; retry with it rather than
                    // logging in again.
                    return response.request().newBuilder()
                            .header(AUTH_HEADER_NAME, AUTH_TOKEN_TYPE + ' ' + newToken)
                            .build();
                } else {
                    // only a first rejection gets a fresh token and a retry
                    if (response.priorResponse() == null) {
                        // Failures here propagate out of the call undeclared through
                        // @SneakyThrows, reaching the caller of send.
                        getAccessToken();

                        return response.request().newBuilder()
                                .header(AUTH_HEADER_NAME, AUTH_TOKEN_TYPE + ' ' + token)
                                .build();
                    }
                }
            }
            // Reached when a retry was rejected too; null tells OkHttp to stop and return that
            // response, which send reports as failed.
            return null;
        }
    }

    /**
     * Application interceptor, run once per call of the shared client around the network exchange.
     */
    private class ApiAuthInterceptor implements Interceptor {

        @NotNull
        @Override
        public Response intercept(@NotNull Chain chain) throws IOException {
            Request request = chain.request();
            // Without a token the request goes out bare, so the resulting rejection triggers the
            // authenticator's login.
            if (token != null) {
                request = chain.request().newBuilder()
                        .header(AUTH_HEADER_NAME, AUTH_TOKEN_TYPE + ' ' + token)
                        .build();
            }
            Response response = chain.proceed(request);
            // A server may send a refreshed token in the Authorization header; the Bearer prefix
            // is stripped, and a missing header yields null, which isNotBlank rejects, leaving the
            // stored token unchanged.
            String incomingToken = StringUtils.remove(response.headers().get(AUTH_HEADER_NAME), AUTH_TOKEN_TYPE + ' ');
            if (StringUtils.isNotBlank(incomingToken)) {
                token = incomingToken;
            }
            return response;
        }
    }
}
