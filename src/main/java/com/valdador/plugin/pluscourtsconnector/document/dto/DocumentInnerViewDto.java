/*
 * Mutable data holder for a reduced view of a document. Its id, timestamp, name, type, download
 * flag and checksum fields match those in DocumentDto by name and type. fileName has no
 * counterpart there, which instead has documentFile and name. Like DocumentDto it has only getters
 * and setters, no checks, and all fields start as null.
 */
package com.valdador.plugin.pluscourtsconnector.document.dto;

import java.time.Instant;

public class DocumentInnerViewDto {
	private Long id;
	private Instant createDate;
	private Instant publicationDate;
	private String documentName;
	/**
	 * Named differently from DocumentDto's documentFile and documentName, so code that maps
	 * between the two classes must copy this field by hand.
	 */
	private String fileName;
	private Long documentType;
	/**
	 * Boxed, so null is possible in addition to true and false.
	 */
	private Boolean downloaded;
	private String documentChecksum;
	/**
	 * Distinct from createDate; both exist and are set separately.
	 */
	private Instant createdDate;
	private Instant modificationDate;

	public Long getId() {
		return this.id;
	}

	public Instant getCreateDate() {
		return this.createDate;
	}

	public Instant getPublicationDate() {
		return this.publicationDate;
	}

	public String getDocumentName() {
		return this.documentName;
	}

	public String getFileName() {
		return this.fileName;
	}

	public Long getDocumentType() {
		return this.documentType;
	}

	public Boolean getDownloaded() {
		return this.downloaded;
	}

	public String getDocumentChecksum() {
		return this.documentChecksum;
	}

	public Instant getCreatedDate() {
		return this.createdDate;
	}

	public Instant getModificationDate() {
		return this.modificationDate;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setCreateDate(Instant createDate) {
		this.createDate = createDate;
	}

	public void setPublicationDate(Instant publicationDate) {
		this.publicationDate = publicationDate;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDocumentType(Long documentType) {
		this.documentType = documentType;
	}

	public void setDownloaded(Boolean downloaded) {
		this.downloaded = downloaded;
	}

	public void setDocumentChecksum(String documentChecksum) {
		this.documentChecksum = documentChecksum;
	}

	public void setCreatedDate(Instant createdDate) {
		this.createdDate = createdDate;
	}

	public void setModificationDate(Instant modificationDate) {
		this.modificationDate = modificationDate;
	}
}
