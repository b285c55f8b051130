/*
 * Pairs a category id with its name. Both are strings set once and returned by the two getters.
 */
package com.melbetec.smartcookiesponsor.models;

/**
 * A shop category (ProductCategory).
 */
public class ProductCategoryModel {

	private String _id;
	private String _categoryName;

	public ProductCategoryModel(String id, String categoryName) {
		_id = id;
		_categoryName = categoryName;
	}

	public String getId() {
		return _id;
	}

	public String getCategoryName() {
		return _categoryName;
	}
}
