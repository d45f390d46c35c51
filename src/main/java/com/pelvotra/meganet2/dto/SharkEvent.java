package com.pelvotra.meganet2.dto;

import java.io.Serializable;

public class SharkEvent implements Serializable {

	private static final long serialVersionUID = 1L;
}
