/*
 * Mutable data holder for one document record, carrying ids, timestamps, names, the court and
 * lawsuit it belongs to, a download flag and a checksum. It has no logic beyond a getter and
 * setter per field, and no constructor besides the implicit no-args one. Every field is a boxed or
 * reference type, so any of them can be null, and nothing here validates or copies values. Two
 * pairs of similar names, createDate with createdDate and modifyDate with modificationDate, are
 * separate fields that nothing here keeps in step.
 */
package com.valdador.plugin.pluscourtsconnector.document.dto;

import java.time.Instant;

public class DocumentDto {
	private Long id;
	/**
	 * Independent of createdDate below; setting one leaves the other unchanged.
	 */
	private Instant createDate;
	/**
	 * Independent of modificationDate below; each has its own getter and setter.
	 */
	private Instant modifyDate;
	private Instant publicationDate;
	/**
	 * Held as a raw numeric code; this class gives it no meaning or range check.
	 */
	private Long documentFormat;
	private Long documentType;
	private String name;
	private String documentFile;
	private String documentName;
	/**
	 * Plain id value, not a link to a loaded lawsuit object.
	 */
	private Long lawsuitId;
	private String signature;
	private String courtName;
	/**
	 * Boxed, so it has three states: true, false, or null when never set.
	 */
	private Boolean downloaded;
	private String documentChecksum;
	/**
	 * Separate from createDate above, though the names are close.
	 */
	private Instant createdDate;
	private Instant modificationDate;

	public Long getId() {
		return this.id;
	}

	public Instant getCreateDate() {
		return this.createDate;
	}

	public Instant getModifyDate() {
		return this.modifyDate;
	}

	public Instant getPublicationDate() {
		return this.publicationDate;
	}

	public Long getDocumentFormat() {
		return this.documentFormat;
	}

	public Long getDocumentType() {
		return this.documentType;
	}

	public String getName() {
		return this.name;
	}

	public String getDocumentFile() {
		return this.documentFile;
	}

	public String getDocumentName() {
		return this.documentName;
	}

	public Long getLawsuitId() {
		return this.lawsuitId;
	}

	public String getSignature() {
		return this.signature;
	}

	public String getCourtName() {
		return this.courtName;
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

	public void setModifyDate(Instant modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setPublicationDate(Instant publicationDate) {
		this.publicationDate = publicationDate;
	}

	public void setDocumentFormat(Long documentFormat) {
		this.documentFormat = documentFormat;
	}

	public void setDocumentType(Long documentType) {
		this.documentType = documentType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDocumentFile(String documentFile) {
		this.documentFile = documentFile;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public void setLawsuitId(Long lawsuitId) {
		this.lawsuitId = lawsuitId;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setCourtName(String courtName) {
		this.courtName = courtName;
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
