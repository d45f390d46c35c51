/*
 * Circuit kinds: a group, a member of a group, or standalone.
 */
package com.pelvotra.meganet2.dto;

public enum CircuitTypeEnum
{
	CIRCUIT_GROUP,
	CIRCUIT_GROUP_MEMBER,
	STANDALONE	
}
