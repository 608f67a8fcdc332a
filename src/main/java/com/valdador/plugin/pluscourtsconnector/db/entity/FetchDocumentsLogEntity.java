/*
 * JPA mapping for one row of the fetch-documents log table. The service layer builds instances
 * through the Lombok builder and writes each as a new row. It later reads the row with the
 * greatest lastCallDate for a given username and host. Every column except the generated id is
 * non-null, so all three must be set before saving.
 */
package com.valdador.plugin.pluscourtsconnector.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/** Holds the date of the last API call made to fetch new records, per user and host. */
@Entity
@Table(name = "pcc_fetch_documents_log")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FetchDocumentsLogEntity implements Serializable {

	/**
	 * The database fills this with an identity column on insert, so callers leave it null when
	 * building; it cannot change after insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(nullable = false, unique = true, updatable = false, name = "id")
	private Long id;

	/**
	 * Stored as a plain number, which the service reads back as milliseconds since the epoch; no
	 * unique constraint, so one user and host can have many rows.
	 */
	@Column(nullable = false, name = "last_call_date")
	private Long lastCallDate;

	@Column(nullable = false, name = "username")
	private String username;

	@Column(nullable = false, name = "host")
	private String host;

}
