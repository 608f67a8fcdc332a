/*
 * Maps fields of a DocumentDto to values that can be written into archive indices, each with a
 * display label and the name of the index type the value fits. Each constant overrides getValue to
 * read one getter: date fields become strings, and other fields are returned as read.
 * FetchDocuments looks constants up by name with valueOf, so its index mapping configuration must
 * use the constant names, not the labels.
 */
package com.valdador.plugin.pluscourtsconnector.document.enums;

import com.valdador.plugin.pluscourtsconnector.document.dto.DocumentDto;

import java.time.Instant;

import lombok.Getter;

public enum DocumentKey {
    /**
     * Each override narrows the return type to the Java type of its index type: Long for integer,
     * String for string, Boolean for boolean.
     */
    DOCUMENT_ID("ID dokumentu", DocumentKeyIndexType.INTEGER) {
        @Override
        public Long getValue(DocumentDto document){
            return document.getId();
        }
    },
    /**
     * Dates use the string index type. Instant.toString gives the ISO-8601 UTC form ending in Z,
     * and a missing date stays null instead of throwing.
     */
    CREATE_DATE("Data utworzenia", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            Instant createDate = document.getCreateDate();
            return createDate != null ? createDate.toString() : null;
        }
    },
    MODIFY_DATE("Data modyfikacji", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            Instant modifyDate = document.getModifyDate();
            return modifyDate != null ? modifyDate.toString() : null;
        }
    },
    PUBLICATION_DATE("Data publikacji", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            Instant publicationDate = document.getPublicationDate();
            return publicationDate != null ? publicationDate.toString() : null;
        }
    },
    DOCUMENT_FORMAT("Format dokumentu", DocumentKeyIndexType.INTEGER) {
        @Override
        public Long getValue(DocumentDto document){
            return document.getDocumentFormat();
        }
    },
    DOCUMENT_TYPE("Typ dokumentu", DocumentKeyIndexType.INTEGER) {
        @Override
        public Long getValue(DocumentDto document){
            return document.getDocumentType();
        }
    },
    NAME("Nazwa", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            return document.getName();
        }
    },
    DOCUMENT_FILE("Ścieżka do dokumentu", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            return document.getDocumentFile();
        }
    },
    DOCUMENT_NAME("Nazwa dokumentu", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            return document.getDocumentName();
        }
    },
    LAWSUIT_ID("ID sprawy", DocumentKeyIndexType.INTEGER) {
        @Override
        public Long getValue(DocumentDto document){
            return document.getLawsuitId();
        }
    },
    SIGNATURE("Sygnatura", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            return document.getSignature();
        }
    },
    COURT_NAME("Nazwa sądu", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            return document.getCourtName();
        }
    },
    DOWNLOADED("Pobrany", DocumentKeyIndexType.BOOLEAN) {
        @Override
        public Boolean getValue(DocumentDto document){
            return document.getDownloaded();
        }
    },
    DOCUMENT_CHECKSUM("Suma kontrolna", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            return document.getDocumentChecksum();
        }
    },
    /**
     * These read the DTO's createdDate and modificationDate getters, not createDate and
     * modifyDate. Mapping the wrong constant fills the index with the other timestamp and raises
     * no error.
     */
    CREATED_DATE("Aud data utworzenia", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            Instant createdDate = document.getCreatedDate();
            return createdDate != null ? createdDate.toString() : null;
        }
    },
    MODIFICATION_DATE("Aud data modyfikacji", DocumentKeyIndexType.STRING) {
        @Override
        public String getValue(DocumentDto document){
            Instant modificationDate = document.getModificationDate();
            return modificationDate != null ? modificationDate.toString() : null;
        }
    };

    /**
     * The label is kept per constant. The type field holds the lowercase index type name taken
     * from DocumentKeyIndexType, not the enum value itself.
     */
    private final String displayName;
    private final String type;


    DocumentKey(String displayName, DocumentKeyIndexType documentKeyIndexType) {
        this.displayName = displayName;
        this.type = documentKeyIndexType.getIndexType();
    }

    /**
     * Returns the field's value for the given DTO, which may be null. FetchDocuments stores the
     * result directly as an index value.
     */
    public abstract Object getValue(DocumentDto dto);

    public String getDisplayName() {
        return displayName;
    }

    public String getType() {
        return type;
    }

    /**
     * This enum is private, so outside code sees the index type only as the string from getType;
     * for example INTEGER yields "integer".
     */
    @Getter
    private enum DocumentKeyIndexType {
        STRING("string"), INTEGER("integer"), BOOLEAN("boolean");

        private final String indexType;

        DocumentKeyIndexType(String indexType) {
            this.indexType = indexType;
        }
    }
}
