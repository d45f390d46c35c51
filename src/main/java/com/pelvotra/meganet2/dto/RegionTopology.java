/*
 * Topology subtype that adds no fields; timestamp serialization is inherited.
 */
package com.pelvotra.meganet2.dto;

public class RegionTopology extends Topology {

}
