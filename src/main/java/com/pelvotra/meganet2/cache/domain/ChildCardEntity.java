/*
 * Adds no state; only the type marks a card as a child.
 */
package com.pelvotra.meganet2.cache.domain;

/**
 * A card held in another card's child card set.
 */
public class ChildCardEntity extends CardEntity {

	private static final long serialVersionUID = 1L;
}
