/*
 * JPA mapping for a table of lawsuit ids to ignore. There is no builder here, so callers use the
 * all-args or no-args constructor and the setters. The service layer only reads these rows back in
 * full.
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
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "pcc_ignored_lawsuit")
@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor()
public class IgnoredLawsuitEntity implements Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(nullable = false, unique = true, updatable = false, name = "id")
	private Long id;

	/**
	 * Not unique at the column level, so the same lawsuit id can appear in more than one row.
	 */
	@Column(nullable = false, name = "lawsuit_id")
	private Long lawsuitId;

}
