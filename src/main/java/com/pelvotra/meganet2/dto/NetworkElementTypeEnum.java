/*
 * Fixed set of network element type constants, ending with NOT_FOUND.
 */
package com.pelvotra.meganet2.dto;

public enum NetworkElementTypeEnum {
	MGX,
	SES,
	DSLAM,
	LTR,
	IPHR,
	ASR,
	BRAS,
	MPLS_SW,
	ATM_SW,
	BPX,
	CARRIER_CONVERTER,
	TEST_EQUIPMENT,
	INTERWORKING_EQUIPMENT,
	NOT_FOUND;

}
