/*
 * Kinds of entity that getEntityType implementations return.
 */
package com.pelvotra.meganet2.cache.domain;

public enum EntityEnum {

	CLLI,
	DEVICE,
	CARD,
	SHELF,
	LOGICALINTERFACE,
	PORT,
	SERVICEINTERFACE,
	EFM,
	APSRED,
	YRED,
	CIRCUIT,
	REGION,
	AGGREGATECIRCUIT;
	
	
}
