package com.wellato.mapper.merge;

import java.io.InputStream;

/**
 * Wrapper over the input mapper stream. This is required when two nested
 * dynamic element(group/list) having same names but different order. (e.g.
 * CustomerRequest 1. Identifiers 1.1 CustomerId 1.2 Blank 1.3 CustomerName 1.4
 * Blank CustomerResponse 1. Identifiers 1.1 CustomerName 1.2 CustomerId)
 * 
 *
 */
public class MapperMetadata {

	private final InputStream mapper;

	private int order;

	public MapperMetadata(InputStream mapper) {
		this.mapper = mapper;
	}

	public InputStream getMapper() {
		return mapper;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
